/*
 * Shows one message in a single-row list whose right key either returns to the previous screen or
 * closes the application, depending on exitApp. load builds the command and the list, and it must
 * run before onCommand, which matches the pressed command by identity against the backCommand
 * created in load.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Display;

public final class MessageScreen extends BaseScreen implements CommandListener {

	private ItemListScreen2 menu;
	private String message;
	private boolean exitApp;

	public MessageScreen() {}

	public MessageScreen(TuyenSinhController controller, Display display, String message, boolean exitApp) {

		super(controller, display);
		this.message = message;
		this.exitApp = exitApp;
	}

	public void onCommand(CommandItem cmd) {

		if (cmd == this.backCommand) {

			// Closing calls destroyApp and then notifyDestroyed; otherwise back(0) returns to the
			// previous screen.
			if (this.exitApp) {

				this.controller.destroyApp(true);
				this.controller.notifyDestroyed();
			} else this.controller.back(0);
		}
	}

	public void load() {

		this.menuLabels = new String[] { "Thông báo", "Trở về", "Thoát" };

		if (this.exitApp) this.backCommand = new CommandItem(this.menuLabels[2], 3);
		else this.backCommand = new CommandItem(this.menuLabels[1], 3);

		this.menu = new ItemListScreen2(this.display, this.controller, this.menuLabels[0], this.backgroundImage, this.iconImage);
		this.menu.setRightKey(this.backCommand);
		this.menu.setCommandListener(this);

		// Empty code and label leave the message text as the row's only content.
		this.menu.addItem(new AlignedTextRow("", "", this.message));
		this.menu.show();
	} // load

	public void setIds(int mode, int step) {}
}
