/*
 * Builds the options menu: four icon rows on a list screen, with this screen listening for
 * commands and selection keys. Choosing a row first pushes an entry of class name, level and style
 * onto the back manager. It then opens one of two settings screens, a confirmation dialog, or a
 * message showing the stored application code. load must run before onCommand or handleKey,
 * because it creates the menu and the commands they compare against.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class OptionsMenuScreen extends BaseScreen implements CommandListener, KeyHandler {
	private TuyenSinhListScreen menu;
	private int level;
	private int style;

	public OptionsMenuScreen() {
	}

	public OptionsMenuScreen(TuyenSinhController controller, Display display,
                             final int level, final int style) {
		super(controller, display);

		this.level   =   level;
		this.style   =   style;
	}

	public final void load() {
		// Index 0 is the menu title; indexes 1 to 4 label the rows.
		menuLabels = new String[]{
			"T\u00F9y ch\u1ECDn",
			"C\u1EE1 ch\u1EEF",
			"Giao di\u1EC7n",
			"D\u1EEF li\u1EC7u",
			"S\u1ED1 hi\u1EC7u \u1EE9ng d\u1EE5ng"};
		
		recycleStore	= controller.getRecycle();
		iconImage		= controller.getIcons()[5];

		menu = new TuyenSinhListScreen(display, controller, menuLabels[0], backgroundImage, iconImage);

		selectCommand = new CommandItem("Ch\u1ECDn", 1);
		backCommand   = new CommandItem("Tr\u1EDF v\u1EC1", 2);

		menu.setLeftKey(selectCommand);
		menu.setRightKey(backCommand);
		menu.setCommandListener(this);
		menu.setSelectionListener(this);

		int i = 0;
		for (; i < 3; i++) {
			// Rows get keys -1 to -3 and icons 9 to 11; the fourth row uses key -13 and icon 13.
			menu.addItem(new TextBlockItem2("-" + (i + 1), menuLabels[i + 1], controller.getIcons()[i + 9]));
		}

		menu.addItem(new TextBlockItem2("-13", menuLabels[4], controller.getIcons()[13]));

		menu.show();
	}

	public final void setIds(final int level, final int style) {
		this.level = level;
		this.style = style;
	}

	public final void onCommand(final CommandItem cmd) {
		if (cmd == selectCommand) {
			final int index;
			// Focus indexes outside 0 to 3 are ignored without touching the back stack.
			if ((index = menu.getFocusIndex()) >= 0 && index < 4) {
				controller.getBackManager().push(getClass().getName() + ":" + level + ":" + style);
				switch (index) {
				case 0:
					new SettingsScreen(controller, display, level, 6).load();
					break;
				case 1:
					new SettingsScreen(controller, display, level, 5).load();
					break;
				case 2:
					new ConfirmDialogScreen(controller, display, level, 7).load();
					break;
				case 3:
					String message;
					// A missing or blank stored value selects the not-found message; otherwise the
					// value is appended after AppConfig.CODE.
					if (!((message = RecordStoreHelper.readValue("vsv_ts_conf", "APP")) != null && message.trim().length() > 0)) {
						message   = "Không tìm thấy số hiệu của ứng dụng này.";
					} else {
						message   = "Số hiệu ứng dụng: " + AppConfig.CODE + message;
					}
					new MessageScreen(controller, display, message, false).load();
					break;
				}
			}
		} else if (cmd == backCommand) {
			controller.back(0);
		}
	}

	public final void handleKey(final int event) {
		// FIRE is handled as if the select command had been chosen.
		if (event == Canvas.FIRE) {
			onCommand(selectCommand);
		}
	}
}
