package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class MenuScreen extends BaseScreen implements CommandListener,
		KeyHandler {

	private TuyenSinhListScreen menu;
	private int mode;
	private int index;

	public MenuScreen() {
	}

	public MenuScreen(TuyenSinhController c, Display d, int mode, int index) {
		super(c, d);
		this.mode = mode;
		this.index = index;
	}

	public final void load() {
		menuLabels = new String[] { "Chọn phần", "Chọn",
				"Trở về" };
		recycleStore = controller.getRecycle();
		// Modes other than these four leave iconImage unchanged.
		if (mode == 6) {
			iconImage = controller.getIcons()[4];
		} else if (mode == 3) {
			iconImage = controller.getIcons()[1];
		} else if (mode == 5) {
			iconImage = controller.getIcons()[3];
		} else if (mode == 2) {
			iconImage = controller.getIcons()[0];
		}

		// create command menu
		menu = new TuyenSinhListScreen(display, controller, menuLabels[0], backgroundImage,
				iconImage);
		selectCommand = new CommandItem(menuLabels[1], 1);
		backCommand = new CommandItem(menuLabels[2], 2);
		menu.setLeftKey(selectCommand);
		menu.setRightKey(backCommand);
		menu.setCommandListener(this);
		menu.setSelectionListener(this);
		// The store's part count must be decimal text; otherwise parseInt throws,
		// and zero or negative adds no items.
		int total = Integer.parseInt(recycleStore.getPartCount().trim());
		for (int i = 1; i <= total; i++) {
			menu.addItem(new TextBlockItem2(String.valueOf(i), i + "/" + total));
		}
		// show screen
		menu.show();
	}

	public final void setIds(int mode, int index) {
		this.mode = mode;
		this.index = index;
	}

	public final void onCommand(CommandItem c) {
		if (c == selectCommand) {
			MenuItem item = menu.getFocusedItem();
			if (item != null) {
				// Picking the part already shown only goes back; any other part is stored as the
				// part to ask for before the detail screen opens.
				if (Integer.parseInt(item.getText().trim()) == Integer
						.parseInt(recycleStore.getShownPart())) {
					controller.back(0);
				} else {
					controller.getBackManager().popCount(1);
					recycleStore.setKeyValue(null);
					recycleStore.setRequestedPart(String.valueOf(item.getText()));
					new NewsDetailScreen(controller, display, mode, index)
							.load();
				}
			}
		} else if (c == backCommand) {
			controller.back(0);
		}
	}

	public final void handleKey(int keyCode) {
		switch (keyCode) {
		// FIRE behaves like the select command.
		case Canvas.FIRE:
			onCommand(selectCommand);
			break;
		}
	}
}
