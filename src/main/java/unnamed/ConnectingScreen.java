/*
 * Shows a cancellable progress screen while a connection runs. show builds the labels, a cancel
 * command and the ProgressScreen, registers itself as the screen's listener and makes the screen
 * current; setProgress forwards to that screen, so show must run first. Cancelling runs the close
 * task from setCloseListener, if one is set, and then goes back unless the controller reports
 * completion.
 */
package unnamed;

import control.TuyenSinhController;

public final class ConnectingScreen
implements CommandListener {
    private TuyenSinhController controller;
    private ProgressScreen progressScreen;
    private CommandItem cancelCommand;
    private CloseTask closeListener;
    private int mode;
    private String[] labels;

    public ConnectingScreen(TuyenSinhController controller, int mode) {
        this.controller = controller;
        this.mode = mode;
    }

    public final void setProgress(int progress) {
        this.progressScreen.setProgress(progress);
    }

    public final void setCloseListener(CloseTask closeTask) {
        this.closeListener = closeTask;
    }

    @Override
    public final void onCommand(CommandItem commandItem) {
        if (this.closeListener != null) {
            this.closeListener.execute();
        }
        // The close task runs even when the controller already reports completion; only the back
        // navigation depends on that check.
        if (!this.controller.isCompleted()) {
            this.controller.back(0);
        }
    }

    public final void show() {
        if (this.mode <= 2) {
            this.labels = new String[]{"Đang kết nối", "Đang tải", "Vui lòng chờ", "Hủy"};
        }
        this.cancelCommand = new CommandItem(this.labels[3], 2);
        // The progress screen receives the labels in the order: wait text, connecting text, loading
        // text.
        this.progressScreen = new ProgressScreen(this.controller.getBackground(), new String[]{this.labels[2], this.labels[0], this.labels[1]}, this.controller);
        this.progressScreen.setCommand(this.cancelCommand);
        this.progressScreen.setListener(this);
        // The bar starts at step 1 before the screen is made current.
        this.progressScreen.setProgress(1);
        TuyenSinhController.display.setCurrent(this.progressScreen);
    }
}
