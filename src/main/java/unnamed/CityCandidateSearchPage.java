/*
 * Builds a candidate search form with a province choice, a keyword field, two options for
 * searching by registration number or by name, and a search button. load seeds the province name
 * from recycleStore.getDetailError() and the keyword from the store. onCommand acts on the focused
 * item: it opens a keyword editor, opens RegionScreen, toggles the two options, or writes the
 * search parameters to the store and opens CandidateListScreen. The edited keyword comes back
 * through completedAction. handleKey relabels the left key as focus moves and forwards FIRE to
 * onCommand, and each move to another screen first pushes "class:examId:mode" on the back manager.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class CityCandidateSearchPage extends BaseScreen implements CommandListener, CompletionListener, KeyHandler {

	private ItemListScreen form;
	private TextEditCanvas keywordInputAlt;
	private KeywordInputScreen keywordInput;
	private CaptionedItem keywordField;
	private ComboBoxItem cityChoice;
	private RadioItem codeOption;
	private RadioItem nameOption;
	private BoxedTextItem searchButton;

	/**
	 * Province name shown in the combo box, or the placeholder label when no province has been
	 * chosen.
	 */
	private String selectedCity;
	private String titleText;
	private String codeLabel;
	private String nameLabel;
	private int examId;
	private int mode;

	public CityCandidateSearchPage() {
	}

	public CityCandidateSearchPage(TuyenSinhController controller, Display display,
						 int examId, int mode) {
		super(controller, display);
		this.examId = examId;
		this.mode = 3;
	}

	public void load() {
		menuLabels = new String[]{"T\u00ecm \u0111i\u1ec3m", "* Nh\u1eadp t\u1eeb kh\u00f3a:", "T\u00ecm ki\u1ebfm theo:", "S\u1ed1 B\u00e1o danh", "H\u1ecd t\u00ean", "* Ch\u1ecdn T\u1ec9nh/TP:", "Ch\u1ecdn t\u1ec9nh"};

		this.recycleStore = controller.getRecycle();

		// Only mode 3 sets the title, option labels and icon.
		if (this.mode == 3) {
			titleText = menuLabels[0];
			codeLabel = menuLabels[3];
			nameLabel = menuLabels[4];
			this.iconImage = controller.getIcons()[2];
		}

		// Set default city from stored data or placeholder
		if (recycleStore.getDetailError() != null) {
			String cityName = recycleStore.getDetailError().getName().trim();
			if (cityName.length() > 0) {
				selectedCity = cityName;
			} else {
				selectedCity = menuLabels[6]; // "Chọn tỉnh"
			}
		} else {
			selectedCity = menuLabels[6]; // "Chọn tỉnh"
		}

		form = new ItemListScreen(
				display, controller, titleText, backgroundImage,
				iconImage);
		form.setNeedsRepaint(false);

		selectCommand = new CommandItem("Ch\u1ecdn", 1);
		backCommand = new CommandItem("Tr\u1edf v\u1ec1", 2);

		// Build form items
		cityChoice = new ComboBoxItem("ddlCity", menuLabels[5], StringUtil
				.decodeHtml(selectedCity));
		keywordField = new CaptionedItem("txtKeyword", menuLabels[1],
				recycleStore.getKeyword());
		// Both options carry the group "opt", but switching between them is done explicitly in
		// onCommand, not through the group.
		codeOption = new RadioItem("optCode", codeLabel, "opt");
		nameOption = new RadioItem("optName", nameLabel, "opt");
		searchButton = new BoxedTextItem("btnSearch", "T\u00ecm ki\u1ebfm");

		// Registration number search is selected by default
		codeOption.setChecked(true);

		form.setLeftKey(selectCommand);
		form.setRightKey(backCommand);
		form.setCommandListener(this);
		form.setSelectionListener(this);

		form.addItem(cityChoice);
		form.addItem(keywordField);
		form.addItem(new TextBlockItem("-2", menuLabels[2]));
		form.addItem(codeOption);
		form.addItem(nameOption);
		form.addItem(searchButton);
		form.show();
	}

	public void setIds(int examId, int mode) {
		this.examId = examId;
		this.mode = mode;
	}

	public void onCommand(CommandItem cmd) {
		if (cmd == selectCommand) {
			BaseListItem selected = form.getSelectedItem();
			if (selected == null) {
				return;
			}

			if (selected instanceof CaptionedItem) {
				// Open the keyword editor; AppConfig.qwertyKeyboard picks which one
				if (!AppConfig.qwertyKeyboard) {
					// Each editor is built once and reused until completedAction clears it, so the
					// next open starts again from the current caption.
					if (keywordInput == null) {
						keywordInput = new KeywordInputScreen(display,
								controller, keywordField.getLabel(), keywordField
								.getCaption(), 50);
						keywordInput.setResultListener(this);
					}
					keywordInput.show();
				} else {
					if (keywordInputAlt == null) {
						keywordInputAlt = new TextEditCanvas(display,
								controller, keywordField.getLabel(), keywordField
								.getCaption(), 50);
						keywordInputAlt.setListener(this);
					}
					keywordInputAlt.show();
				}

			} else if (selected instanceof ComboBoxItem) {
				// Remember this screen and show the province list
				recycleStore.setCityId(null);
				controller.getBackManager().push(
						this.getClass().getName() + ":" + examId
								+ ":" + mode);
				RegionScreen tinhPage = new RegionScreen(controller,
						display, examId, mode);
				tinhPage.load();

			} else if (selected instanceof RadioItem) {
				// Toggle between code and name options
				if (selected.getText().equals(codeOption.getText())) {
					if (!codeOption.isChecked()) {
						codeOption.setChecked(true);
						nameOption.setChecked(false);
						form.repaint();
					}
				} else if (selected.getText().equals(nameOption.getText())) {
					if (!nameOption.isChecked()) {
						codeOption.setChecked(false);
						nameOption.setChecked(true);
						form.repaint();
					}
				}

			} else if (selected instanceof BoxedTextItem) {
				// Search button pressed — store the search parameters
				if (keywordField == null
						|| keywordField.getCaption() == null
						|| keywordField.getCaption().trim().length() <= 0
						|| recycleStore.getDetailError() == null
						|| recycleStore.getDetailError().getName().trim().length() <= 0) {
					return;
				}

				// Clearing items makes CandidateListScreen fetch results instead of reusing its
				// cache, from the first page.
				recycleStore.setItems(null);
				recycleStore.setPageNumber("1");
				recycleStore.setKeyword(keywordField.getCaption().trim());
				recycleStore.setCityId(String.valueOf(recycleStore
						.getDetailError().getId()));

				if (codeOption.isChecked()) {
					// 8: search by registration number
					recycleStore.setType(8);
				} else if (nameOption.isChecked()) {
					// 9: search by name
					recycleStore.setType(9);
				}

				// Remember this screen, then open the candidate list
				controller.getBackManager().push(
						this.getClass().getName() + ":" + examId
								+ ":" + mode);
				new CandidateListScreen(controller, display,
						examId, mode).load();
			}
		} else if (cmd == backCommand) {
			controller.back(0);
		}
	}

	/**
	 * The result is turned into text with String.valueOf, so a null result becomes the text
	 * "null". A non-blank keyword gives the left key its edit label and a blank one its entry
	 * label, and the trimmed keyword is saved to the store at once.
	 */
	public void completedAction(Object caller, Object result) {
		if (caller instanceof KeywordInputScreen
				|| caller instanceof TextEditCanvas) {
			keywordField.setCaption(String.valueOf(result));

			if (keywordField.getCaption() != null
					&& keywordField.getCaption().trim().length() > 0) {
				selectCommand.setLabel("S\u1eeda");
			} else {
				selectCommand.setLabel("Nh\u1eadp");
			}

			recycleStore.setKeyword(keywordField.getCaption().trim());
			// Switches the display back to this form after the editor closes.
			display.setCurrent(form);
			form.repaint();

			// Dropping both editors means the next edit builds a fresh one from the current
			// caption.
			keywordInput = null;
			keywordInputAlt = null;
		}
	}

	public void handleKey(int keyCode) {
		switch (keyCode) {
			case Canvas.UP:
			case Canvas.LEFT:
			case Canvas.RIGHT:
			case Canvas.DOWN: {
				// UP, LEFT, RIGHT and DOWN relabel the left key to suit the focused item.
				BaseListItem selected = form
						.getSelectedItem();
				// The keyword field gets the edit or entry label depending on whether it already
				// holds text.
				if (selected instanceof CaptionedItem) {
					if (keywordField.getCaption() != null
							&& keywordField.getCaption().trim().length() > 0) {
						selectCommand.setLabel("S\u1eeda");
					} else {
						selectCommand.setLabel("Nh\u1eadp");
					}
					form.setLeftKey(selectCommand);
				} else if (selected instanceof RadioItem
						|| selected instanceof BoxedTextItem
						|| selected instanceof ComboBoxItem) {
					// The radio options, the search button and the province choice all share the
					// plain select label.
					selectCommand.setLabel("Ch\u1ecdn");
					form.setLeftKey(selectCommand);
				} else {
					// The plain text block has no left key, so FIRE ignores it.
					form.setLeftKey(null);
				}

				form.repaint();
			}
			break;

			// FIRE only reaches onCommand while a left key is shown, so after focus lands on the
			// text block it does nothing.
			case Canvas.FIRE: {
				BaseListItem selected = form
						.getSelectedItem();
				// FIRE on a radio only repaints; toggling goes through the select command.
				if (selected instanceof RadioItem) {
					form.repaint();
				} else if ((selected instanceof BoxedTextItem
						|| selected instanceof CaptionedItem || selected instanceof ComboBoxItem)
						&& form.getLeftKey() != null) {
					onCommand(selectCommand);
				}
			}
			break;
		}
	}
}
