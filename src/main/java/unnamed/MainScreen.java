/*
 * Shows a notice screen with a single text row and an Ok key. Only the mode 8, sub-mode 7 pair
 * fills in the title, the text and icon 5 (a data-updated notice). Any other pair builds the list
 * with a null title and null text. setIds can change the pair, but load reads it only once, when
 * it builds the screen.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Display;

public final class MainScreen extends BaseScreen implements
        CommandListener
{

    private ItemListScreen2 menu;
    private String noticeText;
    private String noticeTitle;
    private int mode;
    private int subMode;

    public MainScreen()
    {

    }

    public MainScreen(TuyenSinhController controller, Display display, int mode,
            int subMode)
    {
        super(controller, display);
        this.mode = mode;
        this.subMode = subMode;
    }

    public final void load()
    {
        menuLabels = new String[]
                {
                    "Thông báo", "Dữ liệu đã được cập nhật."
                };
        recycleStore = controller.getRecycle();
        if (mode == 8 && subMode == 7)
        {
            noticeTitle = menuLabels[0];
            noticeText = menuLabels[1];
            iconImage = controller.getIcons()[5];
        }
        menu = new ItemListScreen2(display, controller, noticeTitle,
                backgroundImage, iconImage);
        selectCommand = new CommandItem("Ok", 1);
        menu.setLeftKey(selectCommand);
        menu.setCommandListener(this);
        menu.addItem(new AlignedTextRow("-1", "", noticeText));
        menu.show();
    }

    public final void setIds(final int mode, final int subMode)
    {
        this.mode = mode;
        this.subMode = subMode;
    }

    public final void onCommand(CommandItem commandItem)
    {
        if (commandItem == selectCommand)
        {
            // Ok steps back one screen through the controller only for the same pair that load
            // filled in; for any other pair the command does nothing.
            if (mode == 8 && subMode == 7)
                controller.back(1);
        }
    }
}
