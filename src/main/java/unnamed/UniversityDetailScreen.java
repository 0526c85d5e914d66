/*
 * Shows one school and its majors in an ItemListScreen2 and opens further screens from two
 * selectable rows. load chooses the advert and the icon and builds the list screen with a back
 * command. It sets this object as both the command listener and the selection listener, then asks
 * RequestBuilder for the profile detail with a ResultHandler for this screen. The static setSchool
 * and setMajors write school and majors from outside the class, and buildItems reads both, so both
 * must be set before it runs. handleKey shows the select soft key only while a LabelValueItem is
 * selected.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class UniversityDetailScreen
        extends BaseScreen
        implements CommandListener, KeyHandler {
    private ItemListScreen2 listView;
    private ContactRecord school;
    private Vector majors;
    /**
     * kind picks the icon in load, and kind and code are passed on to the screens opened from
     * here.
     */
    private int kind;
    private int code;

    public UniversityDetailScreen() {
    }

    public UniversityDetailScreen(TuyenSinhController controller, Display display, int kind,
                                  int code) {
        super(controller, display);
        this.kind = kind;
        this.code = code;
    }

    protected final void buildItems() {
        this.listView.addItem(new AlignedTextRow("-1", new StringBuffer().append(this.school.getCode()).append(" - ").append(this.school.getName()).append(" - ").append(this.school.getCity()).toString(), ""));

        Vector<String> vector = null;
        String details = "";
        // Each major's details join its non-empty major code and exam block with "; "; when both
        // are empty, the details are "".
        for (int i = 0; i < this.majors.size(); ++i) {
            MajorInfo major = (MajorInfo) this.majors.elementAt(i);
            vector = new Vector<String>();
            details = "";
            if (major.getMajorCode().length() > 0) {
                vector.addElement(new StringBuffer().append("Mã ngành: ").append(major.getMajorCode()).toString());
            }

            if (major.getExamBlock().length() > 0) {
                vector.addElement(new StringBuffer().append("Khối thi: ").append(major.getExamBlock()).toString());
            }

            for (int j = 0; j < vector.size(); ++j) {
                if (details.length() > 0) {
                    details = new StringBuffer().append(details).append("; ").toString();
                }

                details = new StringBuffer().append(details).append(vector.elementAt(j)).toString();
            }

            // Major rows are numbered from -2 for the first major onward.
            this.listView.addItem(new AlignedTextRow(new StringBuffer().append("-").append(i + 2).toString(), major.getName(), details));
        }

        this.listView.addItem(new AlignedTextRow("1", "Xem thêm:", ""));
        this.listView.addItem(new LabelValueItem("2", "", "Thông tin trường"));
        this.listView.addItem(new LabelValueItem("3", "", "Chỉ tiêu - Điểm chuẩn"));
        // Right after show, the list's selection is still index 0, the header row, so the select
        // key starts hidden.
        this.listView.show();
        TextItem selected = this.listView.getSelectedItem();
        if (!(selected instanceof LabelValueItem)) {
            this.listView.setLeftKey(null);
            this.listView.repaint();
        }

    }

    /**
     * Adds the message row after any rows already in the list and hides the select key, so FIRE
     * does nothing until a LabelValueItem is selected.
     */
    protected final void showError(ErrorMessage errorMessage) {
        this.listView.setLeftKey(null);
        this.listView.addItem(new AlignedTextRow("-1", "", errorMessage.getMessage()));
        this.listView.show();
    }

    /**
     * The getAdvCom advert is used when it is not null; otherwise getAdvApp is used.
     */
    public final void load() {
        if (this.controller.getAdvCom() != null) {
            this.controller.setAdvertise(this.controller.getAdvCom());
        } else {
            this.controller.setAdvertise(this.controller.getAdvApp());
        }

        this.menuLabels = new String[]{"Thông tin ngành"};
        this.recycleStore = this.controller.getRecycle();
        // Kinds 2, 3, 4 and 5 pick icons 0, 1, 2 and 3; any other kind leaves iconImage as it was.
        if (this.kind == 3) {
            this.iconImage = this.controller.getIcons()[1];
        } else if (this.kind == 5) {
            this.iconImage = this.controller.getIcons()[3];
        } else if (this.kind == 2) {
            this.iconImage = this.controller.getIcons()[0];
        } else if (this.kind == 4) {
            this.iconImage = this.controller.getIcons()[2];
        }

        this.listView = new ItemListScreen2(this.display, this.controller, this.menuLabels[0], this.backgroundImage, this.iconImage);
        // The list does not repaint itself after arrow keys, so handleKey repaints after it
        // adjusts the left key.
        this.listView.setNeedsRepaint(false);
        this.selectCommand = new CommandItem("Xem", 1);
        this.backCommand = new CommandItem("Trở về", 2);
        this.listView.setRightKey(this.backCommand);
        this.listView.setCommandListener(this);
        this.listView.setSelectionListener(this);
        RequestBuilder.loadProfileDetail(this.controller, 1, this.recycleStore.getSchoolCode(), AppConfig.PROVIDER, this.controller.getIdValue(), AppConfig.FLAG_OFF, new ResultHandler(this));
    }

    public final void onCommand(CommandItem c) {
        if (c == this.selectCommand) {
            TextItem selected = this.listView.getSelectedItem();
            if (selected != null) {
                String val = selected.getText().trim();
                // onCommand opens SchoolDetailScreen when the selected item's trimmed text is "2"
                // and MajorListScreen when it is "3"; any other text does nothing.
                if (val.equals("2")) {
                    new SchoolDetailScreen(this.controller, this.display, this.kind, this.code).load();
                } else if (val.equals("3")) {
                    new MajorListScreen(this.controller, this.display, this.kind, this.code).load();
                }
            }
        } else if (c == this.backCommand) {
            this.controller.back(0);
        }
    }

    public final void setIds(int kind, int code) {
        this.kind = kind;
        this.code = code;
    }

    /**
     * The list calls this after every key other than a soft key; for arrow keys the call comes
     * after the list has moved the selection.
     */
    public final void handleKey(int key) {
        switch (key) {
            case Canvas.UP:
            case Canvas.LEFT:
            case Canvas.RIGHT:
            case Canvas.DOWN: {
                TextItem selected = this.listView.getSelectedItem();
                if (selected instanceof LabelValueItem) {
                    this.listView.setLeftKey(this.selectCommand);
                } else {
                    this.listView.setLeftKey(null);
                }

                this.listView.repaint();
                break;
            }
            // FIRE acts only while the select key is showing.
            case Canvas.FIRE: {
                if (this.listView.getLeftKey() != null) {
                    this.onCommand(this.selectCommand);
                }
                break;
            }
        }

    }

    /**
     * Returns the value it stored, so a caller can assign it and use it in one expression.
     */
    static ContactRecord setSchool(UniversityDetailScreen universityDetailScreen, ContactRecord contactRecord) {
        universityDetailScreen.school = contactRecord;
        return contactRecord;
    }

    static Vector setMajors(UniversityDetailScreen universityDetailScreen, Vector vector) {
        universityDetailScreen.majors = vector;
        return vector;
    }
}
