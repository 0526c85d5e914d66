/*
 * Runs the controller's startup identity check off the thread that called startApp.
 */
package control;

final class InitCheckThread extends Thread {
    private final TuyenSinhController controller;

    InitCheckThread(TuyenSinhController controller) {
        this.controller = controller;
    }

    public final void run() {
        controller.initCheck();
    }
}
