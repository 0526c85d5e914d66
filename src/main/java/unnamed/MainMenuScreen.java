/*
 * Builds the main menu as an ImageGridCanvas of eight labelled entries, with a select command on
 * the left and an exit command on the right, and opens the screen that matches the choice. load
 * must run before onCommand or handleKey, because it creates the commands and the grid that those
 * methods compare against and read. Both commands push this class's name onto the controller's
 * back manager before the next screen loads.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class MainMenuScreen extends BaseScreen implements
        CommandListener,
        KeyHandler
{

    private ImageGridCanvas menu;

    public MainMenuScreen()
    {

    }

    public MainMenuScreen(final TuyenSinhController controller, final Display display)
    {
        super(controller, display);
    }

    public final void load()
    {
        menuLabels = new String[]
                {
                    "Ngành học",
                    "Thông tin trường",
                    "Xem điểm thi",
                    "Điểm chuẩn",
                    "Tin tức",
                    "Gửi đến bạn bè",
                    "Tùy chọn",
                    "Hướng dẫn"
                };
        recycleStore = controller.getRecycle();
        selectCommand = new CommandItem("Chọn", 1);
        backCommand = new CommandItem("Thoát", 3);

        // The order of menuLabels fixes which grid index opens which screen in onCommand, so
        // reordering the labels requires changing the switch to match.
        menu = new ImageGridCanvas(display, controller, 3, this.menuLabels);
        menu.updateTitle();
        menu.setLeftCommand(selectCommand);
        menu.setRightCommand(backCommand);
        menu.setCommandHandler(this);
        menu.setKeyHandler(this);
        menu.show();
    }

    public final void setIds(final int mode, final int subMode)
    {
    }

    public final void onCommand(final CommandItem command)
    {
        if (command == selectCommand)
        {
            controller.getBackManager().push(getClass().getName());
            // The selected grid index serves both as the school id written to the freshly reset
            // recycle store and as the switch key. For example, index 2 opens SchoolListScreen
            // with mode 4, and index 3 opens it with mode 5. An index outside 0 to 7 opens
            // nothing, although the push and the reset have already happened.
            final int selection = menu.getSelectedIndex();
			recycleStore.reset();
			recycleStore.setSchoolId(selection);
            controller.setAdvertise(controller.getAdvApp());

            switch (selection)
            {
            case 0:
                new SearchScreen(controller, display, 2, 4).load();
                break;
            case 1:
                new SchoolListScreen(controller, display, 3, 1).load();
                break;
            case 2:
                new SchoolListScreen(controller, display, 4, 1).load();
                break;
            case 3:
                new SchoolListScreen(controller, display, 5, 1).load();
                break;
            case 4:
                new NewsMenuScreen(controller, display, 6, 1).load();
                break;
            case 5:
                new SendToFriendsScreen(controller, display, 7, 1).load();
                break;
            case 6:
                new OptionsMenuScreen(controller, display, 8, 1).load();
                break;
            case 7:
                new HelpMenuScreen(controller, display, 9, 1).load();
                break;
            }
        }
        else if (command == backCommand)
        {
            controller.getBackManager().push(getClass().getName());
            new ConfirmDialogScreen(controller, display, 10, 1).load();
        }
    }

    public final void handleKey(final int keyCode)
    {
        // FIRE acts the same as the select command.
        if (keyCode == Canvas.FIRE)
        {
            onCommand(selectCommand);
        }
    }
}
