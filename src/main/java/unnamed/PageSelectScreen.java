/*
 * Lists the pages of a paged result so the user can jump to one, then opens the list screen for
 * the chosen page. load() builds a TuyenSinhListScreen with one row per page, using the page count
 * from the recycle store, and registers this object as both command and key listener. onCommand,
 * reached from the select soft key or from FIRE, stores the chosen page number, clears stored
 * items, drops one back-history entry and loads the next screen chosen by mode.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class PageSelectScreen extends BaseScreen implements CommandListener, KeyHandler
{
    private TuyenSinhListScreen menu;
    private int pageCount;
    /**
     * mode chooses both the icon and the next screen; variant is only passed on to that screen.
     */
    private int mode;
    private int variant;

    public PageSelectScreen()
    {
    }

    public PageSelectScreen(TuyenSinhController mainMIDlet, Display display, int mode, int variant)
    {
        super(mainMIDlet, display);
        this.mode = mode;
        this.variant = variant;
    }

    public final void load()
    {
        this.menuLabels = new String[]
        {
            "Trang", "Chọn", "Trở về"
        };
        this.recycleStore = this.controller.getRecycle();
        
        // Modes 2, 3, 4 and 5 take icons 0, 1, 2 and 3; other modes leave iconImage as it is.
        if (this.mode == 3)
        {
            this.iconImage = this.controller.getIcons()[1];
        }
        else if (this.mode == 5)
        {
            this.iconImage = this.controller.getIcons()[3];
        }
        else if (this.mode == 2)
        {
            this.iconImage = this.controller.getIcons()[0];
        }
        else if (this.mode == 4)
        {
            this.iconImage = this.controller.getIcons()[2];
        }
        
        this.menu = new TuyenSinhListScreen(this.display, this.controller, this.menuLabels[0], this.backgroundImage, this.iconImage);
        this.selectCommand = new CommandItem(this.menuLabels[1], 1);
        this.backCommand = new CommandItem(this.menuLabels[2], 2);
        this.menu.setLeftKey(this.selectCommand);
        this.menu.setRightKey(this.backCommand);
        this.menu.setCommandListener(this);
        this.menu.setSelectionListener(this);
        // The page count comes from the recycle store as text; trim() strips whitespace, and a
        // non-numeric value makes parseInt throw NumberFormatException. A count of 0 or less adds
        // no rows.
        this.pageCount = Integer.parseInt(this.recycleStore.getPageCount().trim());

        for (int pageNumber = 1; pageNumber <= this.pageCount; ++pageNumber)
        {
            // Each row is keyed by its page number and shows it against the total, so page 2 of 5
            // reads "2/5".
            TextBlockItem2 menuItem = new TextBlockItem2(String.valueOf(pageNumber), new StringBuffer().append(String.valueOf(pageNumber)).append("/").append(String.valueOf(this.pageCount)).toString());
            this.menu.addItem(menuItem);
        }

        this.menu.show();
    }

    public final void onCommand(CommandItem commandItem)
    {
        if (commandItem == this.selectCommand)
        {
            int selectedIndex;
            MenuItem selectedItem;
            // Selection goes ahead only for a focus index inside 0..pageCount-1 with a focused
            // item; otherwise the command does nothing.
            if ((selectedIndex = this.menu.getFocusIndex()) >= 0 && selectedIndex < this.pageCount && (selectedItem = this.menu.getFocusedItem()) != null)
            {
                // One back-history entry is dropped before the next screen loads.
                this.controller.getBackManager().popCount(1);

                // Modes 2, 3 and 5 open PagedSchoolScreen and mode 4 opens CandidateListScreen;
                // any other mode only pops the back entry.
                if (this.mode == 3 || this.mode == 5 || this.mode == 2)
                {
                    // The focused item's text becomes the stored page number, and stored items are
                    // cleared before the screen for that page loads.
                    this.recycleStore.setPageNumber(selectedItem.getText());
                    this.recycleStore.setItems(null);
                    new PagedSchoolScreen(this.controller, this.display, this.mode, this.variant).load();
                }
                else if (this.mode == 4)
                {
                    this.recycleStore.setPageNumber(selectedItem.getText());
                    this.recycleStore.setItems(null);
                    new CandidateListScreen(this.controller, this.display, this.mode, this.variant).load();
                }
            }
        }
        else if (commandItem == this.backCommand)
        {
            this.controller.back(0);
        }
    }

    public final void setIds(int i, int i2)
    {
    }

    public final void handleKey(int code)
    {
        // FIRE acts like the select soft key; other keys are ignored.
        if (code == Canvas.FIRE)
        {
            this.onCommand(selectCommand);
        }
    }
}
