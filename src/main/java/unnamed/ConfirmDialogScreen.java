/*
 * Shows a one-message confirmation dialog whose text and action depend on the state codes: state 8
 * with sub-state 7 asks before wiping the cached data, and state 10 asks before quitting. load
 * builds the dialog from menuLabels. onCommand runs the chosen action on accept, or goes back on
 * the back command.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Display;

public final class ConfirmDialogScreen extends BaseScreen implements CommandListener {
    private ItemListScreen2 dialog;
    private int stateCode;
    private int subStateCode;
    private String title;
    private String message;

    public ConfirmDialogScreen() {
    }

    public ConfirmDialogScreen(TuyenSinhController tuyenSinhController, Display display, int stateCode, int subStateCode) {
        super(tuyenSinhController, display);
        this.stateCode = stateCode;
        this.subStateCode = subStateCode;
    }

    public final void load() {
        menuLabels = new String[]{"Cập nhật dữ liệu", "Bạn đồng ý cập nhật dữ liệu.?", "Thông báo", "Bạn muốn thoát khỏi ứng dụng.?"};
        recycleStore = controller.getRecycle();
        // Title and message come from menuLabels by index: 0 and 1 for the data update, 2 and 3
        // for exit.
        if (stateCode == 8) {
            if (subStateCode == 7) {
                title = menuLabels[0];
                message = menuLabels[1];
                iconImage = controller.getIcons()[5];
            }
        } else if (stateCode == 10) {
            title = menuLabels[2];
            message = menuLabels[3];
            iconImage = controller.getIcons()[5];
        }

        dialog = new ItemListScreen2(display, controller, title, backgroundImage, iconImage);
        selectCommand = new CommandItem("Đồng ý", 1);
        backCommand = new CommandItem("Trở về", 2);
        dialog.setLeftKey(selectCommand);
        dialog.setRightKey(backCommand);
        dialog.setCommandListener(this);
        dialog.addItem(new AlignedTextRow("-1", "", message));
        dialog.show();
    }

    public final void setIds(int stateCode, int subStateCode) {
        this.stateCode = stateCode;
        this.subStateCode = subStateCode;
    }

    public final void onCommand(CommandItem cmd) {
        if (cmd == selectCommand) {
            if (stateCode == 8) {
                if (subStateCode == 7) {
                    // Drops each cached record store that the list screens read, plus
                    // configuration records whose key starts with "SMM", then resets the in-memory
                    // store. The main screen and later lists then fetch fresh data instead of
                    // finding old copies.
                    RecordStoreHelper.deleteStore("vsv_ts_city");
                    RecordStoreHelper.deleteStore("vsv_ts_newc");
                    RecordStoreHelper.deleteStore("vsv_ts_regi");
                    RecordStoreHelper.deleteStore("vsv_ts_scht");
                    RecordStoreHelper.deleteStore("vsv_ts_help");
                    RecordStoreHelper.removeRecordWithPrefix("vsv_ts_conf", "SMM");
                    recycleStore.reset();
                    (new MainScreen(controller, display, stateCode, subStateCode)).load();
                }
            } else if (stateCode == 10) {
                // destroyApp runs the MIDlet's cleanup, and notifyDestroyed tells the platform the
                // MIDlet has ended.
                controller.destroyApp(true);
                controller.notifyDestroyed();
            }
        } else if (cmd == backCommand) {
            controller.back(0);
        }

    }
}
