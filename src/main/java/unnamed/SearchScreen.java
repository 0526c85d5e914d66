/*
 * Builds and drives the keyword search form for majors (mode 2) or schools (any other mode).
 * load() must run before the other methods, because it creates the form, commands and fields they
 * use, and it pre-fills the keyword and search type from the recycle store. Choosing the keyword
 * row opens a text editor, and its text comes back through completedAction. The radio rows switch
 * between search by code and search by name. The search button writes the query into the recycle
 * store, pushes this screen onto the back stack and opens the paged results. handleKey keeps the
 * left soft key in step with the focused row.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * Search form of the school lists: a keyword field, search by code or by name, and a search
 * button that opens the matching schools. Mode 2 searches by a major, modes 3 and 5 by a school.
 */
public final class SearchScreen extends BaseScreen implements CommandListener, CompletionListener, KeyHandler
{
	/**
	 * Picks the title, icon and option labels, and is passed on unchanged to the results screen
	 * and to the back-stack entry.
	 */
	private int mode;

	private int step;

	private CaptionedItem keywordField;

	private RadioItem codeOption;

	private RadioItem nameOption;

	private ItemListScreen form;

	public SearchScreen()
	{
	}

	public SearchScreen(TuyenSinhController controller, Display display, int mode, int step)
	{
		super(controller, display);
		this.mode = mode;
		this.step = step;
	}

	public final void load()
	{
		this.menuLabels = new String[]{"Tìm ngành học", "Tìm trường", "* Nhập từ khóa:", "Tìm kiếm theo:", "Mã ngành", "Tên ngành", "Mã trường", "Tên trường"};
		this.recycleStore = controller.getRecycle();

		// Offset of the code/name label pair in menuLabels: mode 2 gives 4 and 5 (major code and
		// name), and any other mode gives 6 and 7 (school code and name).
		int labels = mode == 2 ? 4 : 6;
		// Icon index: mode 2 uses icon 0, mode 3 uses icon 1, and every other mode uses icon 3.
		iconImage = controller.getIcons()[mode == 2 ? 0 : mode == 3 ? 1 : 3];
		form = new ItemListScreen(display, controller, menuLabels[mode == 2 ? 0 : 1], backgroundImage, iconImage);
		form.setNeedsRepaint(false);

		selectCommand = new CommandItem("Nhập", 1);
		backCommand = new CommandItem("Trở về", 2);
		// The keyword from the last search is pre-filled, so the left key may start as the edit
		// label.
		keywordField = new CaptionedItem("txtKeyword", menuLabels[2], recycleStore.getKeyword());
		codeOption = new RadioItem("optCode", menuLabels[labels], "opt");
		nameOption = new RadioItem("optName", menuLabels[labels + 1], "opt");
		// Search by code unless the stored search was by name.
		codeOption.setChecked(recycleStore.getType() != 9);
		nameOption.setChecked(recycleStore.getType() == 9);
		updateSelectLabel();

		form.setLeftKey(selectCommand);
		form.setRightKey(backCommand);
		form.setCommandListener(this);
		form.setSelectionListener(this);
		form.addItem(keywordField);
		form.addItem(new TextBlockItem("-2", menuLabels[3]));
		form.addItem(codeOption);
		form.addItem(nameOption);
		form.addItem(new BoxedTextItem("btnSearch", "Tìm kiếm"));
		form.show();
	}

	public final void setIds(int mode, int step)
	{
		this.mode = mode;
		this.step = step;
	}

	public final void onCommand(CommandItem cmd)
	{
		BaseListItem currentItem = form.getSelectedItem();
		if (cmd == backCommand)
		{
			controller.back(0);
		}
		else if (currentItem instanceof CaptionedItem)
		{
			// Both editors limit input to 50 characters and report back to this screen through
			// completedAction.
			if (AppConfig.qwertyKeyboard)
			{
				TextEditCanvas editor = new TextEditCanvas(display, controller, keywordField.getLabel(), keywordField.getCaption(), 50);
				editor.setListener(this);
				editor.show();
			}
			else
			{
				KeywordInputScreen editor = new KeywordInputScreen(display, controller, keywordField.getLabel(), keywordField.getCaption(), 50);
				editor.setResultListener(this);
				editor.show();
			}
		}
		else if (currentItem instanceof RadioItem)
		{
			// Setting both options from the focused row leaves exactly one of the two checked.
			codeOption.setChecked(currentItem == codeOption);
			nameOption.setChecked(currentItem == nameOption);
			form.repaint();
		}
		else if (currentItem instanceof BoxedTextItem && keywordField.getCaption() != null && keywordField.getCaption().trim().length() > 0)
		{
			// 8 searches by code, 9 by name; a new search starts on its first page.
			recycleStore.setKeyword(keywordField.getCaption().trim());
			recycleStore.setType(codeOption.isChecked() ? 8 : 9);
			recycleStore.setPageNumber("1");
			recycleStore.setItems(null);
			// The entry joins the class name, mode and step with colons, e.g.
			// "unnamed.SearchScreen:3:1".
			controller.getBackManager().push(getClass().getName() + ":" + mode + ":" + step);
			new PagedSchoolScreen(controller, display, mode, 4).load();
		}
	}

	public final void completedAction(Object source, Object value)
	{
		// The editor's result replaces the keyword, and the left-key label is refreshed before the
		// form is shown again.
		keywordField.setCaption(String.valueOf(value));
		updateSelectLabel();
		display.setCurrent(form);
		form.repaint();
	}

	/**
	 * UP, LEFT, RIGHT and DOWN move the focus: the left key follows the focused row. FIRE selects.
	 */
	public final void handleKey(int keyCode)
	{
		BaseListItem currentItem = form.getSelectedItem();
		if (keyCode == Canvas.FIRE && form.getLeftKey() != null)
		{
			onCommand(selectCommand);
		}
		else if (keyCode == Canvas.UP || keyCode == Canvas.LEFT || keyCode == Canvas.RIGHT || keyCode == Canvas.DOWN)
		{
			if (currentItem instanceof CaptionedItem)
			{
				updateSelectLabel();
			}
			else
			{
				selectCommand.setLabel("Chọn");
			}
			// The "Tìm kiếm theo:" caption row gets no left key, so FIRE does nothing there
			// because of the left-key check above.
			form.setLeftKey(currentItem instanceof TextBlockItem ? null : selectCommand);
			form.repaint();
		}
	}

	/**
	 * Shows the edit label once the keyword has non-blank text, and the enter label otherwise.
	 */
	private void updateSelectLabel()
	{
		String keyword = keywordField.getCaption();
		selectCommand.setLabel(keyword != null && keyword.trim().length() > 0 ? "Sửa" : "Nhập");
	}
}
