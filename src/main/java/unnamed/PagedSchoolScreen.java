/*
 * Lists one page of school search results, numbered across pages, with an extra page-selector row
 * when there is more than one page. load reuses items already held in the recycle store or else
 * requests the page through RequestBuilder with a ResponseHandler. Choosing a school pushes a
 * back-stack entry, stores the school code, reloads the school advert when the code changes and
 * opens a screen chosen by mode. completedAction receives the advert image.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class PagedSchoolScreen extends BaseScreen implements CommandListener, CompletionListener, KeyHandler {

	private int mode;
	private int subMode;
	private String title;
	private Vector items;
	private TuyenSinhListScreen menu; // ListScreen

	public PagedSchoolScreen() {}

	public PagedSchoolScreen(TuyenSinhController controller, Display display, int mode, int subMode) {

		super(controller, display);
		this.mode = mode;
		this.subMode = subMode;
	}

	protected void buildMenu() {

		// Page count, page number and page size are kept as text and parsed here; text that is not
		// numeric after trimming makes parseInt throw.
		int pageCount  = Integer.parseInt(this.recycleStore.getPageCount().trim()); // Total pages
		int pageNumber = Integer.parseInt(this.recycleStore.getPageNumber().trim()); // Current page

		int pageSize = Integer.parseInt(this.recycleStore.getPageSize().trim()); // pagesize
		boolean fullPage = false;

		if (this.items.size() > 9) fullPage = true; // Nhieu hon 9 muc thi chen so 0 phia truoc
		// start is the zero-based position of the first row across all pages: page 3 with page
		// size 10 gives 20, so the first row is numbered "21. ".
		int start = (pageNumber - 1) * pageSize;
		String prefix = null;

		for (int i = 0; i < this.items.size(); i++) {

			// With more than nine rows, positions below 9 get a leading zero, so on page 1 the
			// first row becomes "01. ".
			if ((start + i) < 9 && fullPage) prefix = "0" + (i + 1) + ". ";
			else prefix = (start + i + 1) + ". ";

			ContactRecord contact = (ContactRecord) this.items.elementAt(i);
			TextBlockItem2 item = new TextBlockItem2(String.valueOf(contact.getId()), prefix + contact.getCode() + " - " + contact.getName());
			this.menu.addItem(item);
		}

		// The page row is added after all school rows, so its index equals items.size(); onCommand
		// uses this to tell it apart from a school.
		if (pageCount > 1) {

			WrappedTextItem pageRow = new WrappedTextItem("-1", "Trang: ", pageNumber, pageCount);
			this.menu.addItem(pageRow);
		}

		this.menu.show();
	}

	protected void showError(ErrorMessage e) {
		// Clearing the left key also stops FIRE in handleKey, so an error row cannot be selected.
		this.menu.setLeftKey(null); 
		this.menu.addItem(new TextBlockItem2("-1", e.getMessage()));
		this.menu.show();
	}

	public void load() {

		// Lay advertise tu app, hoac dung advertise com
		if (this.controller.getAdvCom() != null) 
			this.controller.setAdvertise(this.controller.getAdvCom()); // Lay advertise com company
		else this.controller.setAdvertise(this.controller.getAdvApp());

		this.menuLabels = new String[] { "Danh sách trường" };
		this.recycleStore = this.controller.getRecycle();

		// Modes 3, 5 and 2 share the title and differ only in icon; any other mode leaves the
		// title and icon unset.
		if (this.mode == 3) {

			this.title = this.menuLabels[0];
			this.iconImage = this.controller.getIcons()[1];
		} else if (this.mode == 5) {

			this.title = this.menuLabels[0];
			this.iconImage = this.controller.getIcons()[3];
		} else if (this.mode == 2) {

			this.title = this.menuLabels[0];
			this.iconImage = this.controller.getIcons()[0];
		}

		// Lay advertise tu app, hoac dung advertise com
		if (this.controller.getAdvCom() != null) 
			this.controller.setAdvertise(this.controller.getAdvCom()); // Lay advertise com
		else this.controller.setAdvertise(this.controller.getAdvApp());

		this.menu = new TuyenSinhListScreen(this.display, this.controller, this.title, this.backgroundImage, this.iconImage);
		this.selectCommand = new CommandItem("Chọn", 1);
		this.backCommand = new CommandItem("Trở về", 2);

		this.menu.setLeftKey(this.selectCommand);
		this.menu.setRightKey(this.backCommand);
		this.menu.setCommandListener(this);
		this.menu.setSelectionListener(this);

		Vector list = this.recycleStore.getItems();

		// Cached items are reused without refetching; SchoolListScreen clears them when a
		// different category is chosen.
		if (list != null && list.size() > 0) { // Rebuild menu if exist

			this.items = list;
			this.buildMenu();
		} else {

			RequestBuilder.loadSchoolSearch( this.controller, 1, this.recycleStore.getRegionId(), this.recycleStore.getCategory(), 
											 this.recycleStore.getCityId(), this.recycleStore.getKeyword(), 
											 this.recycleStore.getPageNumber(), this.mode, 
											 this.subMode, this.recycleStore.getType(), 
											 new ResponseHandler(this) );
		}
	}

	public void onCommand(CommandItem cmd) {
		if (cmd == this.selectCommand) {

			int index = this.menu.getFocusIndex();
			int size  = this.items.size();

			// If là item bình thường
			if (index >= 0 && index < size) {

				MenuItem item = this.menu.getFocusedItem();
				if (item == null) return;

				// Records this screen's class name, mode and subMode on the back stack before
				// navigating away.
				this.controller.getBackManager().push(getClass().getName() + ":" + this.mode + ":" + this.subMode);
				this.recycleStore.setSchoolCode(item.getText()); // Save code to store

				// The advert is reloaded only when a different school is chosen; the new id is
				// kept in the controller and persisted under key "SAI" before the loader starts.
				if (!this.controller.getSchoolAdvID().equals(item.getText())) {

					this.controller.setSchoolAdvID(item.getText());
					RecordStoreHelper.putKeyValue("vsv_ts_conf", "SAI", item.getText());

					// Passing this screen as listener routes the loaded advert to completedAction.
					new AdvertLoader(this.controller, this, 2, this.controller.getSchoolAdvID()).start();
				}

				if (this.mode == 3) 
					new SchoolDetailScreen(this.controller, this.display, this.mode, this.subMode).load();
				else if (this.mode == 5) 
					new MajorListScreen(this.controller, this.display, this.mode, this.subMode).load();
				else if (this.mode == 2) 
					new UniversityDetailScreen(this.controller, this.display, this.mode, this.subMode).load();

			} else if (index == size) { // Chọn trang

				this.controller.getBackManager().push(getClass().getName() + ":" + this.mode + ":" + this.subMode);
				new PageSelectScreen(this.controller, this.display, this.mode, this.subMode).load();
			}

		} else if (cmd == this.backCommand) { // Else if cmd = return command

			this.controller.back(0);
		}
	}

	// Phim FIRE thuc hien lenh chon
	public void handleKey(int keyCode) {
		if (keyCode == Canvas.FIRE && this.menu.getLeftKey() != null) this.onCommand(this.selectCommand);
	}

	/**
	 * A returned Image becomes the company advert and is saved with its width and height. Anything
	 * else clears the company advert and falls back to the app advert.
	 */
	public void completedAction(Object src, Object res) {

		if (src instanceof AdvertLoader) {

			if (res != null && res instanceof Image) {

				Image image = (Image) res;
				RecordStoreHelper.saveImage("vsv_ts_advc", image, image.getWidth(), image.getHeight(), "com");
				RecordStoreHelper.putKeyValue("vsv_ts_conf", "ACW", String.valueOf(image.getWidth()));
				RecordStoreHelper.putKeyValue("vsv_ts_conf", "ACH", String.valueOf(image.getHeight()));

				this.controller.setAdvCom(image);
				this.controller.setAdvertise(image);

			} else {
				this.controller.setAdvCom(null);
				this.controller.setAdvertise(this.controller.getAdvApp());
			}
		}
	}

	public void setIds(int mode, int subMode) {

		this.mode = mode;
		this.subMode = subMode;
	}

	/**
	 * These static helpers let classes in this package read subMode and set the private menu and
	 * items.
	 */
	static int getSubMode(PagedSchoolScreen screen) {
		return screen.subMode;
	}

	static void showResponseMessage(PagedSchoolScreen screen, ErrorMessages message) {
		screen.menu.setLeftKey(null);
		screen.menu.addItem(new TextBlockItem2("-1", message.getMessage()));
		screen.menu.show();
	}

	static Vector assignItems(PagedSchoolScreen screen, Vector items) {
		screen.items = items;
		return items;
	}
}
