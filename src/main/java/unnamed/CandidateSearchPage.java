/*
 * Builds and drives a search form where the user types a keyword, picks search by candidate number
 * or by name through two radio options, and starts a search. load must run before onCommand,
 * completedAction or handleKey, because it creates the form, the soft-key commands and the items
 * those methods compare against. handleKey relabels the left soft key for the focused item.
 * onCommand, reached from the left key or from FIRE, opens a keyword dialog, toggles the options
 * or hands off to CandidateListScreen. The keyword and search settings pass through the
 * controller's recycle store, which also seeds the field when load runs.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class CandidateSearchPage extends BaseScreen implements CommandListener, CompletionListener, KeyHandler
{
	private String keywordLabel;

	private String codeLabel;

	private String nameLabel;

	/**
	 * Passed unchanged to CandidateListScreen and written into the back-stack entry built in
	 * onCommand.
	 */
	private int searchType;

	/**
	 * Also passed to CandidateListScreen and the back-stack entry; load fills the labels and icon
	 * only when this is 2.
	 */
	private int searchScope;

	private CaptionedItem keywordField;

	private RadioItem codeOption;

	private RadioItem nameOption;

	private BoxedTextItem searchButton;

	private ItemListScreen form;

	/**
	 * Built on first use, one per keyboard mode; completedAction sets both to null so the next
	 * edit opens a fresh dialog seeded with the current caption.
	 */
	private KeywordInputScreen keywordInput;

	private TextEditCanvas keywordInputAlt;

	public CandidateSearchPage()
	{
	}

	public CandidateSearchPage(TuyenSinhController controller, Display display, int searchType, int searchScope)
	{
		super(controller, display);

		this.searchType = searchType;
		this.searchScope = 2;
	}

	public final void load()
	{
		this.menuLabels = new String[]{"Tìm điểm", "* Nhập từ khóa:", "Tìm kiếm theo:", "Số Báo danh", "Họ tên"};

		this.recycleStore = controller.getRecycle();

		// Any scope other than 2 leaves keywordLabel, codeLabel and nameLabel at their default
		// null.
		if (searchScope == 2)
		{
			keywordLabel = this.menuLabels[0];
			codeLabel = this.menuLabels[3];
			nameLabel = this.menuLabels[4];

			iconImage = this.controller.getIcons()[2];
		}

		form = new ItemListScreen(display, controller, keywordLabel, backgroundImage, iconImage);
		form.setNeedsRepaint(false);

		selectCommand = new CommandItem("Nhập", 1);

		// The left key reads "Sửa" when the store already holds a non-blank keyword and "Nhập"
		// otherwise; handleKey and completedAction apply the same rule.
		if (recycleStore.getKeyword() != null && recycleStore.getKeyword().trim().length() > 0)
		{
			selectCommand.setLabel("Sửa");
		}
		else
		{
			selectCommand.setLabel("Nhập");
		}

		backCommand = new CommandItem("Trở về", 2);

		// Seeded from the stored keyword, so coming back to this page shows the last search term.
		keywordField = new CaptionedItem("txtKeyword", menuLabels[1], recycleStore.getKeyword());

		codeOption = new RadioItem("optCode", codeLabel, "opt");

		// Both options name the same group "opt", but onCommand keeps them exclusive by hand.
		nameOption = new RadioItem("optName", nameLabel, "opt");

		searchButton = new BoxedTextItem("btnSearch", "Tìm kiếm");

		// Search by candidate number is the default choice.
		codeOption.setChecked(true);

		form.setLeftKey(selectCommand);
		form.setRightKey(backCommand);
		form.setCommandListener(this);
		form.setSelectionListener(this);

		form.addItem(keywordField);
		form.addItem(new TextBlockItem("-2", menuLabels[2]));
		form.addItem(codeOption);
		form.addItem(nameOption);
		form.addItem(searchButton);

		form.show();
	}

	/**
	 * Replaces type and scope; it must run before load for the scope check there to see the new
	 * value.
	 */
	public final void setIds(int searchType, int searchScope)
	{
		this.searchType = searchType;
		this.searchScope = searchScope;
	}

	public final void onCommand(CommandItem cmd)
	{
		// The left key's action depends on the type of the focused item.
		if (cmd == selectCommand)
		{
			BaseListItem currentItem;

			if ((currentItem = form.getSelectedItem()) != null)
			{
				if (currentItem instanceof CaptionedItem)
				{
					// AppConfig.qwertyKeyboard picks the dialog type. A dialog is built once and reused
					// until completedAction drops it.
					if (!AppConfig.qwertyKeyboard)
					{
						if (keywordInput == null)
						{
							keywordInput = new KeywordInputScreen(display, controller, keywordField.getLabel(), keywordField.getCaption(), 50);
							keywordInput.setResultListener(this);
						}

						keywordInput.show();
					}
					else
					{
						if (keywordInputAlt == null)
						{
							keywordInputAlt = new TextEditCanvas(display, controller, keywordField.getLabel(), keywordField.getCaption(), 50);
							keywordInputAlt.setListener(this);
						}

						keywordInputAlt.show();
					}

					return;
				}
				else if (currentItem instanceof RadioItem)
				{
					// Options are told apart by their text, so the two labels must differ; picking
					// the option that is already checked changes nothing.
					if (currentItem.getText().equals(codeOption.getText()))
					{
						if (!codeOption.isChecked())
						{
							codeOption.setChecked(true);
							nameOption.setChecked(false);

							form.repaint();

							return;
						}
					}
					else if (currentItem.getText().equals(nameOption.getText()))
					{
						if (!nameOption.isChecked())
						{
							codeOption.setChecked(false);
							nameOption.setChecked(true);

							form.repaint();
						}
					}

					return;
				}
				else if (currentItem instanceof BoxedTextItem)
				{
					// With a blank or missing keyword the button does nothing and the user stays
					// on the form.
					if (keywordField != null && keywordField.getCaption() != null && keywordField.getCaption().trim().length() > 0)
					{
						recycleStore.setKeyword(keywordField.getCaption().trim());
						// Stored results are cleared, and the first page asked for, before each new
						// search.
						recycleStore.setItems(null);
						recycleStore.setPageNumber("1");

						// 8 searches by candidate number, 9 by name
						if (codeOption.isChecked())
						{
							recycleStore.setType(8);
						}
						else if (nameOption.isChecked())
						{
							recycleStore.setType(9);
						}

						// The entry has the form "class:type:scope", for example
						// "unnamed.CandidateSearchPage:3:2", and is pushed before the list screen
						// loads so the back manager can return here.
						controller.getBackManager().push(getClass().getName() + ":" + searchType + ":" + searchScope);

						(new CandidateListScreen(controller, display, searchType, searchScope)).load();

						return;
					}
				}
			}
		}
		else if (cmd == backCommand)
		{
			// Leaves the page through the controller's back handling.
			controller.back(0);
		}
	}

	/**
	 * Either keyword dialog reports here with the entered value, which becomes the field caption
	 * and decides the left-key label.
	 */
	public final void completedAction(Object source, Object value)
	{
		if (source instanceof KeywordInputScreen || source instanceof TextEditCanvas)
		{
			keywordField.setCaption(String.valueOf(value));

			if (keywordField.getCaption() != null && keywordField.getCaption().trim().length() > 0)
			{
				selectCommand.setLabel("Sửa");
			}
			else
			{
				selectCommand.setLabel("Nhập");
			}

			// Puts the form back on screen in place of the dialog before repainting it.
			display.setCurrent(form);
			form.repaint();

			// Each dialog copies the caption when it is built, so both are dropped and the next
			// edit starts from the updated text.
			keywordInput = null;
			keywordInputAlt = null;
		}
	}

	/**
	 * Arrow keys retarget the left soft key to the newly focused item; FIRE acts on the focused
	 * item.
	 */
	public final void handleKey(int keyCode)
	{
		switch (keyCode)
		{
		case Canvas.UP:
		case Canvas.LEFT:
		case Canvas.RIGHT:
		case Canvas.DOWN:
		{
			BaseListItem currentItem;

			// On the keyword field the label follows the same non-blank rule as in load.
			if ((currentItem = form.getSelectedItem()) instanceof CaptionedItem)
			{
				if (keywordField.getCaption() != null && keywordField.getCaption().trim().length() > 0)
				{
					selectCommand.setLabel("Sửa");
				}
				else
				{
					selectCommand.setLabel("Nhập");
				}

				form.setLeftKey(selectCommand);
			}
			else if ((currentItem instanceof RadioItem) || (currentItem instanceof BoxedTextItem))
			{
				selectCommand.setLabel("Chọn");

				form.setLeftKey(selectCommand);
			}
			else
			{
				// Items of any other type get no left key, so FIRE does nothing on them.
				form.setLeftKey(null);
			}

			form.repaint();
		}

		break;

		case Canvas.FIRE:
		{
			BaseListItem currentItem;

			// FIRE on an option only repaints here; it does not call onCommand.
			if ((currentItem = form.getSelectedItem()) instanceof RadioItem)
			{
				form.repaint();
			}
			else if ((currentItem instanceof BoxedTextItem) || (currentItem instanceof CaptionedItem))
			{
				// FIRE on the field or the button acts only while a left key is set, matching what
				// the soft key would do.
				if (form.getLeftKey() != null)
				{
					onCommand(selectCommand);
				}
			}
		}

		break;
		}
	}
}
