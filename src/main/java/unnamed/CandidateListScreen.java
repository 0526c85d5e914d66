/*
 * Shows one page of candidate search results. load reads the search parameters from the
 * controller's recycle store and either reuses the store's cached items or asks
 * RequestBuilder.loadSchoolByKey to fetch them, passing a ListLoadCallback for this screen.
 * buildList turns each FormData into a text row, adds the exam block in mode 2 or the birth date
 * in mode 3, and appends a page indicator when there is more than one page. onCommand routes the
 * select key: a result row opens a detail screen and the indicator opens page selection, each
 * after pushing a back entry. The static helpers store fetched items on a given screen or show a
 * load error on its list.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * Lists search results, taken from the store's cached items or fetched through RequestBuilder.loadSchoolByKey.
 */
public final class CandidateListScreen extends BaseScreen implements CommandListener, KeyHandler {

	/**
	 * Filled either from the store's cache in load or through setItems; buildList and onCommand
	 * both read its size, so it must be set first.
	 */
	private Vector items;          // Vector of FormData
	private int levelId;
	private int mode;              // 2 shows the exam block, 3 the birth date
	private String title;          // Screen title
	/**
	 * Created in load; every other method here assumes load has already run.
	 */
	private TuyenSinhListScreen listForm;

	public CandidateListScreen() {
	}

	public CandidateListScreen(TuyenSinhController controller, Display display, int levelId, int mode) {
		super(controller, display);
		this.levelId = levelId;
		this.mode = mode;
	}

	public void load() {
		menuLabels = new String[]{"Danh s\u00e1ch th\u00ed sinh"};

		// The store is shared with the search page, which writes the keyword, city id, page number
		// and type that are read below.
		this.recycleStore = controller.getRecycle();

		// Determine title based on mode
		if (mode == 2) {
			this.title = menuLabels[0];
		} else if (mode == 3) {
			this.title = menuLabels[0];
		}

		this.iconImage = controller.getIcons()[2];

		// The advertisement from getAdvCom is preferred, and getAdvApp is used only when that is
		// null.
		if (controller.getAdvCom() != null) {
			controller.setAdvertise(controller.getAdvCom());
		} else {
			controller.setAdvertise(controller.getAdvApp());
		}

		listForm = new TuyenSinhListScreen(display, controller, title, controller.getBackground(), null);

		selectCommand = new CommandItem("Ch\u1ecdn", 1);
		backCommand = new CommandItem("Tr\u1edf v\u1ec1", 2);

		listForm.setLeftKey(selectCommand);
		listForm.setRightKey(backCommand);
		listForm.setCommandListener(this);
		listForm.setSelectionListener(this);

		// If items already cached, build immediately
		Vector cached = recycleStore.getItems();
		// An empty cached vector counts as no cache, so a fetch follows.
		if (cached != null && cached.size() > 0) {
			this.items = cached;
			buildList();
			return;
		}

		// Otherwise request the list; the callback fills it in
		RequestBuilder.loadSchoolByKey(controller, 1, recycleStore.getKeyword(),
				recycleStore.getCityId(), recycleStore.getPageNumber(), mode,
				recycleStore.getType(), new ListLoadCallback(this));
	}

	/**
	 * Page count and page number are kept as strings in the store, and parseInt throws
	 * NumberFormatException unless each trims to a decimal integer. Rows are added in the order of
	 * items, so row i is element i, which onCommand relies on.
	 */
	protected void buildList() {
		int totalPages = Integer.parseInt(recycleStore.getPageCount().trim());
		int currentPage = Integer.parseInt(recycleStore.getPageNumber().trim());

		for (int i = 0; i < items.size(); i++) {
			String listItem = "";
			FormData currentRecord = (FormData) items.elementAt(i);

			// For example, candidate number 123 named A gives "123 - A", and in mode 2 with block
			// A1 the exam block label and "A1" are appended; an empty block or birth date adds
			// nothing.
			listItem = listItem + currentRecord.getCandidateNumber() + " - "
					+ currentRecord.getName();

			if (mode == 2) {
				// Mode 2 shows the exam block
				if (currentRecord.getExamBlock().length() > 0) {
					listItem = listItem + " - Kh\u1ed1i thi: "
							+ currentRecord.getExamBlock();
				}
			} else if (mode == 3) {
				// Mode 3 shows the birth date
				if (currentRecord.getBirthDate().length() > 0) {
					listItem = listItem + " - Ng\u00e0y sinh: "
							+ currentRecord.getBirthDate();
				}
			}

			listForm.addItem(new TextBlockItem2(String.valueOf(currentRecord.getId()), listItem));
		}

		// Page indicator
		if (totalPages > 1) {
			WrappedTextItem pageIndicator = new WrappedTextItem("-1", "Trang: ",
					currentPage, totalPages);
			listForm.addItem(pageIndicator);
		}

		listForm.show();
	}

	/**
	 * Removing the left key also stops handleKey from forwarding FIRE, so the message row cannot
	 * be selected.
	 */
	protected void showError(ErrorMessage msg) {
		listForm.setLeftKey(null);
		listForm.addItem(new TextBlockItem2("-1", msg.getMessage()));
		listForm.show();
	}

	public void onCommand(CommandItem cmd) {
		if (cmd == selectCommand) {
			// Result rows occupy indexes 0 to itemCount - 1, and the page indicator, when present,
			// sits at itemCount.
			int focusIndex = listForm.getFocusIndex();
			int itemCount = items.size();

			if (focusIndex >= 0 && focusIndex < itemCount) {
				// Focused list entry
				MenuItem selectedMenu = listForm.getFocusedItem();
				if (selectedMenu == null) {
					return;
				}

				// Push navigation and proceed to detail screen
				controller.getBackManager().push(
						this.getClass().getName() + ":" + levelId + ":"
								+ mode);

				// The focused item's text is what gets stored as the school code for the detail
				// screen.
				recycleStore.setSchoolCode(selectedMenu.getText());

				if (mode == 2) {
					new ExamResultScreen(
							controller, display, levelId, mode).load();
				} else if (mode == 3) {
					new ExamResultPage(controller,
							display, levelId, mode).load();
				}
			} else if (focusIndex == itemCount) {
				// User selected the page indicator
				controller.getBackManager().push(
						this.getClass().getName() + ":" + levelId + ":"
								+ mode);

				new PageSelectScreen(
						controller, display, levelId, mode).load();
			}
		} else if (cmd == backCommand) {
			// Returns to whatever the back manager holds; entries are pushed as class name,
			// levelId and mode joined by colons, for example "unnamed.CandidateListScreen:5:2".
			controller.back(0);
		}
	}

	public void setIds(int levelId, int mode) {
		this.levelId = levelId;
		this.mode = mode;
	}

	public void handleKey(int keyCode) {
		// FIRE takes the same path as the select command, while the left key is shown.
		if (keyCode == Canvas.FIRE && listForm.getLeftKey() != null) {
			onCommand(selectCommand);
		}
	}

	/**
	 * Does the same as showError but for a given screen and an ErrorMessages value.
	 */
	static void showLoadError(CandidateListScreen screen, ErrorMessages error) {
		screen.listForm.setLeftKey(null);
		screen.listForm.addItem(new TextBlockItem2("-1", error.getMessage()));
		screen.listForm.show();
	}

	/**
	 * Returns the same vector it stored.
	 */
	static Vector setItems(CandidateListScreen screen, Vector items) {
		screen.items = items;
		return items;
	}
}
