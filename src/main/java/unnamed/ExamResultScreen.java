package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * Hiển thị thông tin điểm thi
 */
public final class ExamResultScreen
        extends BaseScreen
        implements CommandListener,
                   CompletionListener,
                   KeyHandler {
    /**
     * Negative ids mark read-only info rows; only the LabelValueItem rows with ids "2" to "4" are
     * acted on in onCommand.
     */
    private ItemListScreen2 menu;
    /**
     * Stored through setExamResult; buildItems and onCommand both read it, so it must be set
     * before either runs.
     */
    private FormData examResult;
    private int type;
    private int step;

    /**
     * Tạo mới màn hình điểm thi
     */
    public ExamResultScreen() {
    }

    /**
     * Tạo mới màn hình điểm thi
     *
     * @param controller    Bộ điều khiển
     * @param display       Đối tượng trình diễn
     */
    public ExamResultScreen(TuyenSinhController controller,
            Display display, int type, int step) {
        super(controller, display);

        /* Thiết lập các tham số */
        this.type = type;
        this.step = step;
    }

    /**
     * Builds the info rows, the mark rows and the three follow-up commands from examResult.
     */
    protected final void buildItems() {
        double mark = 0.0;

        /* Kiểm tra xử lý ảnh quảng cáo */
        if (!controller.getSchoolAdvID().equals(examResult.getName3())) {
            /* Cập nhật hiệu lực của thông tin ảnh quảng cáo */
            this.controller.setSchoolAdvID(examResult.getName3());
            // The new id is stored under "SAI" in "vsv_ts_conf", and the loader below gets it from
            // the controller. So setSchoolAdvID must run first, or the loader would get the old
            // id.
            RecordStoreHelper.putKeyValue("vsv_ts_conf", "SAI", examResult.getName3());

            /* Tải ảnh quảng cáo */
            // The loaded image arrives in completedAction.
            new AdvertLoader(controller, this, 2,
                    controller.getSchoolAdvID()).start();
        }

        /* Hiển thị thông tin thí sinh */
        if (examResult.getExamYear().length() > 0) {
            menu.addItem(new AlignedTextRow("-1", "Năm thi: ",
                    examResult.getExamYear()));
        }

        /* Hiển thị thông tin thí sinh */
        menu.addItem(new AlignedTextRow("-2", "SBD: ",
                examResult.getCandidateNumber()));
        menu.addItem(new AlignedTextRow("-3", "Họ tên: ",
                examResult.getName()));

        /* Hiển thị mã trường/khối thi/khu vực - Ghi chú: Không hiển thị năm thi vì bổ sung ở trên rồi */
        if (examResult.getCode().length() > 0) {
            menu.addItem(new AlignedTextRow("-4", "Mã trường: ",
                    examResult.getCode()));
        }
        if (examResult.getExamBlock().length() > 0) {
            menu.addItem(new AlignedTextRow("-5", "Khối thi: ",
                    examResult.getExamBlock()));
        }
        if (examResult.getArea().length() > 0) {
            menu.addItem(new AlignedTextRow("-6", "Khu vực: ",
                    examResult.getArea()));
        }

        /* Hiển thị điểm thi */
        if (examResult.getCount() == 1) {
            Vector marks;
            String sVal;
            marks = examResult.getMarks();
            for (int i = 0; i < marks.size(); i++) {
                // Empty entries are skipped before parsing. Any other non-numeric text makes
                // Double.parseDouble throw NumberFormatException.
                sVal = marks.elementAt(i).toString().trim();
                if (sVal.length() > 0) {
                    mark = Double.parseDouble(sVal);
                    // -2.0 shows the row with an empty value. Other values of -1.0 or below hide
                    // the row. Anything above -1.0 is shown as the raw trimmed text. For example,
                    // subject i=2 gets id "-9" and label "Điểm môn 3: ".
                    if (mark == -2.0) {
                        menu.addItem(new AlignedTextRow(
                                new StringBuffer("-").append(7 + i).toString(),
                                new StringBuffer("Điểm môn ").append(i + 1).append(": ").toString(),
                                ""));
                    }
                    else if (mark > -1.0) {
                        menu.addItem(new AlignedTextRow(
                                new StringBuffer("-").append(7 + i).toString(),
                                new StringBuffer("Điểm môn ").append(i + 1).append(": ").toString(),
                                sVal));
                    }
                }
            }
            // Bonus and total follow the same -2.0 / -1.0 rule as the subject marks, with fixed
            // ids "-18" and "-19".
            if (examResult.getBonusMark().length() > 0) {
                mark = Double.parseDouble(examResult.getBonusMark());
                if (mark == -2.0) {
                    menu.addItem(new AlignedTextRow(
                            "-18", "Điểm thưởng: ", ""));
                }
                else if (mark > -1.0) {
                    menu.addItem(new AlignedTextRow(
                            "-18", "Điểm thưởng: ", examResult.getBonusMark()));
                }
            }
            if (examResult.getTotalMark().length() > 0) {
                mark = Double.parseDouble(examResult.getTotalMark());
                if (mark == -2.0) {
                    menu.addItem(new AlignedTextRow(
                            "-19", "Tổng điểm: ", ""));
                }
                else if (mark > -1.0) {
                    menu.addItem(new AlignedTextRow(
                            "-19", "Tổng điểm: ", examResult.getTotalMark()));
                }
            }
        }
        else {
            menu.addItem(new AlignedTextRow("-7", "", "Điểm thi đang được cập nhật"));
        }

        /* Hiển thị lệnh */
        menu.addItem(new AlignedTextRow("1", "Xem thêm:", ""));
        menu.addItem(new LabelValueItem("2", "", "Thông tin trường"));
        menu.addItem(new LabelValueItem("3", "", "Ngành đào tạo"));
        menu.addItem(new LabelValueItem("4", "", "Chỉ tiêu - Điểm chuẩn"));

        /* Cập nhật thực đơn */
        menu.show();

        /* Hủy lệnh chọn ở vùng lệnh nếu không ở dòng lệnh */
        TextItem item;
        // The select command is kept only while a command row is focused. handleKey re-checks this
        // after each move.
        item = menu.getSelectedItem();
        if (!(item instanceof LabelValueItem)) {
            menu.setLeftKey(null);
            menu.repaint();
        }
    }

    /**
     * Drops the select command so the error row cannot be chosen.
     */
    protected final void showError(ErrorMessage msg) {
        /* Hủy lệnh chọn ở vùng lệnh */
        menu.setLeftKey(null);

        menu.addItem(new AlignedTextRow("-1", "", msg.getMessage()));

        /* Cập nhật thực đơn */
        menu.show();
    }

    public final void load() {
        /* Thiết lập thực đơn chính */
        this.menuLabels = new String[] {
                "Thông tin điểm thi"
        };
        this.recycleStore = controller.getRecycle();
        this.iconImage = controller.getIcons()[2];

        /* Thiết lập ảnh quảng cáo hợp lệ */
        if (controller.getAdvCom() != null) {
            // A stored school advert takes precedence; otherwise the app advert is shown.
            controller.setAdvertise(controller.getAdvCom());
        }
        else {
            controller.setAdvertise(controller.getAdvApp());
        }

        /* Tạo menu */
        menu = new ItemListScreen2(display, controller,
                menuLabels[0], this.backgroundImage, this.iconImage);
        menu.setNeedsRepaint(false);
        // Not attached here. buildItems and handleKey attach it only while a LabelValueItem is
        // focused.
        selectCommand = new CommandItem("Chọn", 1);
        backCommand = new CommandItem("Trở về", 2);
        menu.setRightKey(backCommand);
        menu.setCommandListener(this);
        menu.setSelectionListener(this);

        /* Tải thông tin */
        RequestBuilder.loadAdmissionDetail(controller, 1,
                recycleStore.getSchoolCode(), AppConfig.PROVIDER,
                controller.getIdValue(), AppConfig.FLAG_ON,
                new ResultDispatcher(this));
    }

    public final void onCommand(CommandItem command) {
        TextItem item;
        String id;

        if (command == selectCommand) {
            item = menu.getSelectedItem();
            if (item != null) {
                id = item.getText().trim();
                // name3, the school id, is written to recycleStore before any of the three detail
                // screens is opened. type and step pass through unchanged.
                recycleStore.setSchoolCode(examResult.getName3());

                if (id.equals("2")) {
                    new SchoolDetailScreen(controller, display,
                            type, step).load();
                }
                else if (id.equals("3")) {
                    new UniversityDetailScreen(controller, display,
                            type, step).load();
                }
                else if (id.equals("4")) {
                    new MajorListScreen(controller, display,
                            type, step).load();
                }
            }
        }
        else if (command == backCommand) {
            controller.back(0);
        }
    }

    /**
     * Thiết lập giá trị các tham số
     *
     * @param type  Loại
     * @param step  Bước
     */
    public final void setIds(int type, int step) {
        this.type = type;
        this.step = step;
    }

    public final void handleKey(int keyCode) {
        TextItem item;

        switch (keyCode) {
            case Canvas.UP:
            case Canvas.LEFT:
            case Canvas.RIGHT:
            case Canvas.DOWN:
                item = menu.getSelectedItem();
                if (item instanceof LabelValueItem) {
                    menu.setLeftKey(selectCommand);
                }
                else {
                    menu.setLeftKey(null);
                }
                menu.repaint();

                break;

            case Canvas.FIRE:
                /* Thực hiện khi Ok trùng lệnh Chọn */
                if (menu.getLeftKey() != null) {
                    // OK acts as Select only when the select command is currently attached.
                    onCommand(selectCommand);
                }

                break;
        }
    }

    public final void completedAction(Object source, Object result) {
        Image img;
        if (source instanceof AdvertLoader) {
            /* Kiểm tra và xử lý ảnh quảng cáo */
            if ((result != null) && (result instanceof Image)) {
                img = (Image) result;

                /* Lưu lại thông tin */
                RecordStoreHelper.saveImage("vsv_ts_advc", img,
                        img.getWidth(), img.getHeight(), "com");
                RecordStoreHelper.putKeyValue("vsv_ts_conf", "ACW",
                        String.valueOf(img.getWidth()));
                RecordStoreHelper.putKeyValue("vsv_ts_conf", "ACH",
                        String.valueOf(img.getHeight()));

                controller.setAdvCom(img);
                controller.setAdvertise(img);
            }
            else {
                controller.setAdvCom(null);
                controller.setAdvertise(controller.getAdvApp());
            }
        }
    }

    /* Lưu kết quả thi đã tải cho màn hình */
    static FormData setExamResult(ExamResultScreen screen, FormData examResult) {
        screen.examResult = examResult;
        return examResult;
    }
}
