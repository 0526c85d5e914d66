/*
 * Lists schools for the school-information, benchmark-score and exam-score modes, with a search
 * row at the end except in mode 4. load looks for the list in the recycle store, then in the
 * record store under a per-mode code, and only then requests it over the network. saveSchools
 * writes the list back under the same code. Selecting a row pushes a back-stack entry and opens a
 * region, search or candidate-search screen according to mode and index.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class SchoolListScreen extends BaseScreen implements CommandListener, KeyHandler {

	private int mode;
	private int step;
	private String title;
	private String code;
	private Vector schools;
	private TuyenSinhListScreen menu;

	public SchoolListScreen() {}

	public SchoolListScreen(TuyenSinhController controller, Display display, int mode, int step) {
		super(controller, display);
		this.mode = mode; // mode = 3->Thong tin truong, 5->Diem chuan, 4->Diem thi
		this.step = 1;
	}

	protected void buildMenu() {

		for (int i = 0; i < this.schools.size(); i++) {

			ValueItem school = (ValueItem) this.schools.elementAt(i);
			// Rows are numbered from 1, and names are HTML-decoded before display.
			TextBlockItem2 item = new TextBlockItem2(String.valueOf(school.getId()), ((i + 1) + ". " + StringUtil.decodeHtml(school.getName())));
			this.menu.addItem(item);
		}

		// Muc tim kiem, tru che do diem thi
		if (mode != 4) this.menu.addItem(new TextBlockItem2("-1", this.menuLabels[0], this.controller.getIcons()[8]));
		this.menu.show();
	}

	protected void showError(ErrorMessage e) {
		this.menu.setLeftKey(null); 
		this.menu.addItem(new TextBlockItem2("-1", e.getMessage())); 
		this.menu.show();
	}

	public void load() {

		this.menuLabels = new String[] { "Tìm kiếm", "Thông tin trường", "Điểm chuẩn", "Điểm thi" };

		this.recycleStore = this.controller.getRecycle();

		// code picks the record-store entry for this mode, so the cached read below and
		// saveSchools use the same mode's data.
		if (this.mode == 3) {

			this.title = this.menuLabels[1]; // Thong tin truong
			this.code = "TT";
			this.iconImage = this.controller.getIcons()[1];
		} else if (this.mode == 5) {

			this.title = this.menuLabels[2]; // Diem chuan
			this.code = "DC";
			this.iconImage = this.controller.getIcons()[3];
		} else if (this.mode == 4) {

			this.title = this.menuLabels[3]; // Diem thi
			this.code = "DT";
			this.iconImage = this.controller.getIcons()[2];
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

		Vector list = this.recycleStore.getSchools();

		if (list != null && list.size() > 0) { // Rebuild menu if exist

			this.schools = list;
			this.buildMenu();

		} else { // Check record store

			// Reached only when the recycle store holds no schools; each stored line has the
			// "id::name::value" form that saveSchools writes.
			Vector v = RecordStoreHelper.readValues("vsv_ts_scht", this.code);

			// Nếu có dữ liệu trong record store
			if (v != null && v.size() > 0) {

				Vector ordered = new Vector();

				for (int i = 0; i < v.size(); i++) {

					String s = v.elementAt(i).toString();
					String[] parts = StringUtil.split(s, "::");
					// A line with fewer than three parts, or with a non-numeric id or value,
					// throws here.
					ValueItem school = new ValueItem(Integer.parseInt(parts[0].trim()), parts[1], Integer.parseInt(parts[2].trim()));

					// Sap xep tu dong
					if (ordered.size() == 0) {
						ordered.addElement(school);
						continue;
					} else {

						int largerIndex = -1;

						for (int k = ordered.size() - 1; k >= 0; k--) {

							ValueItem stored = (ValueItem) ordered.elementAt(k);

							if (stored.getValue() > school.getValue()) {
								largerIndex = k;
								break;
							}
						}

						// Chen vao dau danh sach
						if (largerIndex == -1) ordered.insertElementAt(school, 0);
						// Them vao cuoi danh sach
						else ordered.addElement(school);
					}
				}

				this.schools = ordered;
				// Caching the list in the recycle store lets the next load skip the record store.
				this.recycleStore.setSchools(ordered); // Ghi vao store
				this.buildMenu();

			} else RequestBuilder.loadStudentList(this.controller, 2, this.mode, new VectorResultHandler(this));
		}
	} // load

	public void onCommand(CommandItem cmd) {

		if (cmd == this.selectCommand) {

			int index = this.menu.getFocusIndex();
			int size  = this.schools.size();

			// Valid indices run from 0 to size inclusive, where size is the search row.
			if (index < 0 || index > size) return; // Error index
			this.controller.getBackManager().push(getClass().getName() + ":" + this.mode + ":" + this.step);

			if (this.mode == 3) {

				// The search row starts a fresh search: the keyword is cleared and type 8 is set
				// before SearchScreen opens with step 4.
				if (index == size) { // Tra cuu -> Tao tim kiem moi

					this.recycleStore.setKeyword(null);
					this.recycleStore.setType(8);
					new SearchScreen(this.controller, this.display, this.mode, 4).load();
					return;
				}

				MenuItem item = this.menu.getFocusedItem();
				if (item == null) return;

				String prevcode = this.recycleStore.getCategory();

				// Choosing a different category clears the cached result items, so
				// PagedSchoolScreen fetches the new category instead of reusing the old page.
				if (prevcode == null || !prevcode.equals(item.getText())) 
					this.recycleStore.setItems(null); // Xoa du lieu cu neu chon ma khac
				this.recycleStore.setCategory(item.getText()); // Gan ma moi

				// The last school opens RegionScreen with step 3, and every other school uses step
				// 2.
				if (index != size - 1)
					new RegionScreen(this.controller, this.display, this.mode, 2).load();
				else // Muc cuoi danh sach
					new RegionScreen(this.controller, this.display, this.mode, 3).load();
			} else if (this.mode == 5) {

				if (index == size) { // Tạo mới tìm kiếm

					this.recycleStore.setKeyword(null);
					this.recycleStore.setType(8);
					new SearchScreen(this.controller, this.display, this.mode, 4).load();
					return;
				}

				MenuItem item = this.menu.getFocusedItem();
				if (item == null) return;

				String prevcode = this.recycleStore.getCategory();

				if (prevcode == null || !prevcode.equals(item.getText())) 
					this.recycleStore.setItems(null); // Xoa du lieu cu neu chon ma khac
				this.recycleStore.setCategory(item.getText()); // Gan ma moi

				new RegionScreen(this.controller, this.display, this.mode, 2).load();
			} else if (this.mode == 4) {

				// Mode 4 reacts only to the first two rows. Index 1 also clears the detail error
				// before opening the city search.
				if (index == 0) {

					this.recycleStore.setKeyword(null);
					this.recycleStore.setType(8);
					new CandidateSearchPage(this.controller, this.display, this.mode, 2).load();
				} else if (index == 1) {

					this.recycleStore.setKeyword(null);
					this.recycleStore.setType(8);
					this.recycleStore.setDetailError(null);
					new CityCandidateSearchPage(this.controller, this.display, this.mode, 3).load();
				}
			}
		} else if (cmd == this.backCommand) {

			this.controller.back(0);
		}
	}

	public void setIds(int mode, int step) {
		this.mode = mode;
		this.step = step;
	}

	// Phim FIRE thuc hien lenh chon
	public void handleKey(int keyCode) {
		if (keyCode == Canvas.FIRE && this.menu.getLeftKey() != null) this.onCommand(this.selectCommand);
	}

	/**
	 * These static helpers let classes in this package set the private list and persist it.
	 */
	static Vector assignSchools(SchoolListScreen screen, Vector schools) {
		screen.schools = schools;
		return schools;
	}

	// Ghi danh sach vao record store theo dang "id::ten::gia tri"
	static void saveSchools(SchoolListScreen screen) {

		Vector values = new Vector(screen.schools.size());

		for (int i = 0; i < screen.schools.size(); i++) {

			ValueItem school = (ValueItem) screen.schools.elementAt(i);
			values.addElement(school.getId() + "::" + school.getName() + "::" + school.getValue());
		}

		// Lines are stored under code, which load sets from mode, so load must run before
		// saveSchools.
		RecordStoreHelper.writeLines("vsv_ts_scht", values, screen.code);
	}
}
