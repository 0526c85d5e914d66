/*
 * Shows a school's detail page. load sets the advertisement, picks an icon by level, builds the
 * list screen and commands, and sends the detail request with a ContentCallback. buildDetailItems
 * reads the record stored by setSchoolInfo, so that record must be set first. Rows built as
 * LabelValueItem act as links that open other screens. The select key is shown only while such a
 * row is selected.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class SchoolDetailScreen extends BaseScreen implements CommandListener, KeyHandler {
	private ContactRecord schoolInfo;
	private ItemListScreen2 menu;
	private int level;
	private int style;

	public SchoolDetailScreen() {
	}

	public SchoolDetailScreen(TuyenSinhController controller, Display display,
							  final int level, final int style) {
		super(controller, display);
		this.level = level;
		this.style = style;
	}

	protected final void buildDetailItems() {
		// cnt numbers the info rows -1, -2 and so on, and skips empty fields so the keys stay
		// consecutive.
		int cnt = 1;
		menu.addItem(new AlignedTextRow("-" + cnt, schoolInfo.getCode() + "-" + schoolInfo.getName(), ""));
		cnt++;
		if (schoolInfo.getLogo().length() > 0) {
			String[] info;
			// The logo string needs at least four "_" parts, with the third and fourth numeric;
			// e.g. "12_a_80_40" requests an 80x40 image.
			info = StringUtil.split(schoolInfo.getLogo(), "_");
			final String url;
			url = "http://admissions.example/J2me/ImageViewer.aspx?opt=02&school=" + info[0] + "&logo=" + info[1] + "&width=" + info[2] + "&height=" + info[3];
			menu.addItem(new ImageItem("-" + cnt, "", url, Integer.parseInt(info[2]), Integer.parseInt(info[3])));
			cnt++;
		}
		if (schoolInfo.getAddress().length() > 0) {
			menu.addItem(new AlignedTextRow("-" + cnt, "\u0110\u1ecba ch\u1ec9: ", schoolInfo.getAddress()));
			cnt++;
		}
		if (schoolInfo.getPhone().length() > 0) {
			menu.addItem(new AlignedTextRow("-" + cnt, "\u0110i\u1ec7n tho\u1ea1i: ", schoolInfo.getPhone()));
			cnt++;
		}
		if (schoolInfo.getFax().length() > 0) {
			menu.addItem(new AlignedTextRow("-" + cnt, "Fax: ", schoolInfo.getFax()));
			cnt++;
		}
		if (schoolInfo.getEmail().length() > 0) {
			menu.addItem(new AlignedTextRow("-" + cnt, "Email: ", schoolInfo.getEmail()));
			cnt++;
		}
		if (schoolInfo.getWebsite().length() > 0) {
			menu.addItem(new AlignedTextRow("-" + cnt, "Website: ", schoolInfo.getWebsite()));
			cnt++;
		}
		if (schoolInfo.getOtherInfo().length() > 0) {
			menu.addItem(new AlignedTextRow("-" + cnt, "Thông tin khác: ", schoolInfo.getOtherInfo()));
		}

		// With style 2 the two link rows always appear; otherwise they are hidden only for school
		// type "4".
		final boolean isCandView  	= (style == 2)? true:(schoolInfo.getSchoolType().equals("4") ? false:true);
		boolean isShowNews 			= false; 
		// News appears only when the flag parses to 1; a non-numeric flag throws
		// NumberFormatException.
		isShowNews					= (schoolInfo.getNewsFlag().length() > 0 && Integer.parseInt(schoolInfo.getNewsFlag().trim()) == 1)?true:false;
		if (isCandView || isShowNews) {
			menu.addItem(new AlignedTextRow("1", "Xem th\u00eam:", ""));
			if (isCandView) {
				menu.addItem(new LabelValueItem("2", "", "Ng\u00e0nh \u0111\u00e0o t\u1EA1o"));
				menu.addItem(new LabelValueItem("3", "", "Ch\u1EC9 ti\u00eau - \u0110i\u1EC3m chu\u1EA9n"));
			}
			if (isShowNews) {
				menu.addItem(new LabelValueItem("4", "", "Tin t\u1EE9c"));
			}
		}

		menu.show();

		TextItem item;
		// After show, the select key is removed unless the initially selected row is a link.
		if (!((item = menu.getSelectedItem()) instanceof LabelValueItem)) {
			menu.setLeftKey(null);
			menu.repaint();
		}
	}

	protected final void showError(final ErrorMessage err) {
		// Removing the select key keeps the error row from being chosen.
		menu.setLeftKey(null); 
		menu.addItem(new AlignedTextRow("-1", "", err.getMessage()));
		menu.show();
	}

	public final void load() {
		// getAdvCom is used when non-null, otherwise getAdvApp.
		if (controller.getAdvCom() != null) {
			controller.setAdvertise(controller.getAdvCom());
		} else {
			controller.setAdvertise(controller.getAdvApp());
		}

		menuLabels = new String[]{
			"Th\u00f4ng tin chi ti\u1EBFt"};

		recycleStore = controller.getRecycle();

		// Levels other than 2 to 5 leave iconImage as previously set.
		if (level == 3) {
			iconImage = controller.getIcons()[1];
		} else if (level == 5) {
			iconImage = controller.getIcons()[3];
		} else if (level == 2) {
			iconImage = controller.getIcons()[0];
		} else if (level == 4) {
			iconImage = controller.getIcons()[2];
		}

		menu = new ItemListScreen2(display, controller, menuLabels[0], backgroundImage, iconImage);
		menu.setNeedsRepaint(false);

		selectCommand = new CommandItem("Xem", 1);
		backCommand   = new CommandItem("Tr\u1EDF v\u1EC1", 2);

		menu.setRightKey(backCommand);
		menu.setCommandListener(this);
		menu.setSelectionListener(this);

		// The response goes to a ContentCallback wrapping this screen; no rows are added here.
		RequestBuilder.loadCandidateDetail(controller,
										   1,
										   recycleStore.getSchoolCode(),
										   AppConfig.PROVIDER,
										   controller.getIdValue(),
										   AppConfig.FLAG_OFF,
										   new ContentCallback(this));

	}

	public final void onCommand(final CommandItem cmd) {
		if (cmd == selectCommand) {
			   final TextItem item;
			   if ((item = menu.getSelectedItem()) != null) {
				  final String id;
				  if ((id = item.getText().trim()).equals("2")) {
					  new UniversityDetailScreen(controller, display, level, style).load();
				  } else if (id.equals("3")) {
					  new MajorListScreen(controller, display, level, style).load();
				  } else if (id.equals("4")) {
					  // Before news opens, this school's id is saved in the recycle store and any
					  // cached news is cleared.
					  recycleStore.setSchoolCode(String.valueOf(schoolInfo.getId()));
					  recycleStore.setCachedNews(null);
					  new NewsListScreen(controller, display, level, style).load();
				  }
			   }
		} else if (cmd == backCommand) {
		   controller.back(0);
		}
	}

	public final void setIds(final int level, final int style) {
		this.level = level;
		this.style = style;
	}

	/**
	 * UP, LEFT, RIGHT and DOWN recheck whether the selected row is a link. FIRE acts only while the
	 * select command is shown.
	 */
	public final void handleKey(final int eventType) {
		TextItem item;
		switch (eventType) {
				case Canvas.UP:
				case Canvas.LEFT:
				case Canvas.RIGHT:
				case Canvas.DOWN:
					if ((item = menu.getSelectedItem()) instanceof LabelValueItem) {
						menu.setLeftKey(selectCommand);
					} else {
						menu.setLeftKey(null);
					}
					menu.repaint();
					break;
				case Canvas.FIRE:
					if (menu.getLeftKey() != null) {
						onCommand(selectCommand);
					}
					 break;
		}
	}

	/**
	 * Static setter that hands the parsed record to a screen. buildDetailItems calls length on
	 * each string getter, so those values must be non-null.
	 */
	static ContactRecord setSchoolInfo(final SchoolDetailScreen screen, final ContactRecord schoolInfo) {
		screen.schoolInfo = schoolInfo;
		return schoolInfo;
	}
}
