package unnamed;

import control.TuyenSinhController;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * Hiển thị danh sách bản tin
 */
public final class NewsListScreen
        extends BaseScreen
        implements CommandListener,
                   CompletionListener,
                   KeyHandler {
    private TuyenSinhListScreen menu;
    private Vector newsItems;
    private int type;
    private int step;
    private String categoryId;
    private String searchKeyword;
    private String title;
    private TextBlockItem2 viewByDateItem;
    private TextBlockItem2 searchItem;
    private KeywordInputScreen searchDialog;
    private DateInputForm datePicker;

    /**
     * Tạo mới màn hình danh sách bản tin
     */
    public NewsListScreen() {
    }

    /**
     * Tạo mới màn hình danh sách bản tin
     *
     * @param controller    Đối tượng điều khiển
     * @param display       Đối tượng trình diễn
     * @param type          Loại tin
     * @param step          Bước làm việc
     */
    public NewsListScreen(TuyenSinhController controller,
            Display display, int type, int step) {
        super(controller, display);

        /* Thiết lập tham số */
        this.type = type;
        this.step = step;
    }

    /**
     * Each row reads "N. name (title)" and uses the news id as its item id.
     */
    protected final void buildItems() {
        NamedRecord news = null;
        int count;
        String sPrefix;
        String sValue;
        TextBlockItem2 item;

        /* Xây dựng danh sách thực đơn */
        count = newsItems.size();
        for (int i = 0; i < count; i++) {
            news = (NamedRecord) newsItems.elementAt(i);

            /* Lấy giá trị */
            if ((i < 9) && (count >= 10)) {
                sPrefix = "0";
            }
            else {
                sPrefix = "";
            }
            sValue = new StringBuffer(sPrefix).append(
                    String.valueOf(i + 1)).append(". ").append(
                    news.getName()).toString();
            sValue = new StringBuffer(sValue).append(
                    " (").append(news.getTitle()).append(")").toString();

            /* Thêm vào thực đơn */
            item = new TextBlockItem2(String.valueOf(
                    news.getId()), sValue);

            menu.addItem(item);
        }

        /* Bổ sung lệnh xem tin theo ngày và tìm kiếm */
        if ((type == 6) && (step == 1)) {
            /* Thêm lệnh xem tin theo ngày */
            menu.addItem(viewByDateItem);

            /* Thêm lệnh tìm kiếm */
            menu.addItem(searchItem);
        }

        /* Cập nhật thực đơn */
        menu.show();
    }

    protected final void showError(ErrorMessage msg) {
        /* Hủy lệnh chọn ở vùng lệnh */
        menu.setLeftKey(null);

        menu.addItem(new TextBlockItem2("-1", msg.getMessage()));

        /* Cập nhật thực đơn */
        menu.show();
    }

    public final void load() {
        /* Thiết lập thực đơn chính */
        this.menuLabels = new String[] {
                "Chọn bản tin",
                "Xem tin theo ngày",
                "Tìm kiếm",
                "Danh sách tin tức"
        };
        this.recycleStore = controller.getRecycle();

        /* Thiết lập tiêu đề và biểu tượng theo loại tin */
        if (this.type == 6) {
            this.title = menuLabels[0];
            this.iconImage = controller.getIcons()[4];
        }
        else if (this.type == 3) {
            this.title = menuLabels[3];
            this.iconImage = controller.getIcons()[1];
        }
        else if (this.type == 5) {
            this.title = menuLabels[3];
            this.iconImage = controller.getIcons()[3];
        }
        else if (this.type == 2) {
            this.title = menuLabels[3];
            this.iconImage = controller.getIcons()[0];
        }
        else if (this.type == 4) {
            this.title = menuLabels[3];
            this.iconImage = controller.getIcons()[2];
        }

        /* Tạo menu */
        menu = new TuyenSinhListScreen(display, controller,
                title, this.backgroundImage, this.iconImage);
        selectCommand = new CommandItem("Chọn", 1);
        backCommand = new CommandItem("Trở về", 2);

        /* Kiểm tra trường hợp để khởi tạo mục tin theo ngày, tìm kiếm */
        if (this.type == 6) {
            viewByDateItem = new TextBlockItem2("liViewByDate",
                    menuLabels[1], controller.getIcons()[7]);

            searchItem = new TextBlockItem2("liSearch",
                    menuLabels[2], controller.getIcons()[8]);
        }

        menu.setLeftKey(selectCommand);
        menu.setRightKey(backCommand);
        menu.setCommandListener(this);
        menu.setSelectionListener(this);

        /* Tải thông tin bản tin */
        if (this.type == 6) {
            /* Thiết lập các giá trị cần thiết */
            categoryId = "";
            searchKeyword = "";
            // Step 1 loads by category. Steps 8 (by date) and 9 (by keyword) also pass the search
            // value that completedAction stored.
            if (step == 1) {
                categoryId = recycleStore.getCacheKey();
            }
            else if ((step == 9) || (step == 8)) {
                categoryId = recycleStore.getCacheKey();
                searchKeyword = recycleStore.getSearchValue();
            }

            // A non-empty cached list is shown without a new request. completedAction clears the
            // cache so that a new search refetches.
            newsItems = recycleStore.getCachedNews();
            if ((newsItems != null) && (newsItems.size() > 0)) {
                buildItems();
            }
            else {
                /* Tải danh sách bản tin */
                RequestBuilder.loadRecordByType(controller, 1, step, categoryId,
                        searchKeyword, new MajorsCallback(this));
            }
        }
        else {
            newsItems = recycleStore.getCachedNews();
            if ((newsItems != null) && (newsItems.size() > 0)) {
                buildItems();
            }
            else {
                RequestBuilder.loadNewsItem(controller, 1,
                        recycleStore.getSchoolCode(), new SubjectsCallback(this));
            }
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

    public final void onCommand(CommandItem command) {
        MenuItem item;
        String id;

        if (command == selectCommand) {
            item = menu.getFocusedItem();
            if (this.type == 6) {
                // The date and search rows are recognised by their fixed ids "liViewByDate" and
                // "liSearch". Both dialogs are created lazily and then reused.
                if (item.getText().equals(viewByDateItem.getText())) {
                    /*** Yêu cầu xem tin theo ngày ***/
                    /* Xây dựng form nhập ngày */
                    if (datePicker == null) {
                        datePicker = new DateInputForm(display,
                                controller, "Ngày (dd-mm-yyyy)", null);
                        datePicker.setListener(this);
                    }
                    datePicker.show();
                }
                else if (item.getText().equals(searchItem.getText())) {
                    /*** Yêu cầu tìm kiếm ***/

                    /* Xây dựng form nhập khóa tìm kiếm */
                    if (searchDialog == null) {
                        searchDialog = new KeywordInputScreen(display,
                                controller, searchItem.getLabel(), "", 50);
                        searchDialog.setResultListener(this);
                    }
                    searchDialog.show();
                }
                else {
                    // Pushes "className:type:step" so that going back can rebuild this list.
                    controller.getBackManager().push(new StringBuffer(this.getClass().getName()).append(":").append(
                            this.type).append(":").append(this.step).toString());

                    id = recycleStore.getNewsId();
                    // Choosing a different item clears the current record, so the detail screen
                    // does not reuse the previous one.
                    if ((id != null) && (!id.equals(item.getText()))) {
                        recycleStore.setKeyValue(null);
                    }
                    recycleStore.setNewsId(item.getText());
                    recycleStore.setRequestedPart("1");

                    // Type 6 always opens the detail as type 6, step 1, whatever this list's step
                    // is.
                    new NewsDetailScreen(controller, display, 6, 1).load();
                }
            }
            else if ((this.type == 3) || (this.type == 5) || (this.type == 2) || (this.type == 4)) {
                /* Yêu cầu hiển thị chi tiết bản tin đã chọn */
                controller.getBackManager().push(new StringBuffer(this.getClass().getName()).append(":").append(
                        this.type).append(":").append(this.step).toString());

                id = recycleStore.getNewsId();
                if ((id != null) && (!id.equals(item.getText()))) {
                    recycleStore.setKeyValue(null);
                }
                recycleStore.setNewsId(item.getText());
                recycleStore.setRequestedPart("1");

                new NewsDetailScreen(controller, display, type, step).load();
            }
        }
        else if (command == backCommand) {
            // The screen gone back to holds another list, so it loads its own again.
            recycleStore.setCachedNews(null);
            controller.back(0);
        }
    }

    public final void completedAction(Object source, Object result) {
        String sKey;
        Date vDate;
        String sDate;
        if (source instanceof KeywordInputScreen) {
            sKey = String.valueOf(result);
            // The dialog is dropped, so the next search builds a new one. An empty keyword just
            // returns to the menu.
            searchDialog = null;
            display.setCurrent(menu);

            /* Hiển thị danh sách bản tin */
            if (!sKey.equals("")) {
                controller.getBackManager().push(new StringBuffer(this.getClass().getName()).append(":").append(
                        this.type).append(":").append(this.step).toString());

                /* Thiết lập cơ sở để hiển thị danh sách sau khi tải thành công */
                recycleStore.setCachedNews(null);
                recycleStore.setSearchValue(sKey);
                new NewsListScreen(controller, display, 6, 9).load();
            }
        }
        else if (source instanceof DateInputForm) {
            searchDialog = null;
            display.setCurrent(menu);

            /* Thực hiện lọc tin theo ngày */
            if ((result != null) && (result instanceof Date)) {
                controller.getBackManager().push(new StringBuffer(this.getClass().getName()).append(":").append(
                        this.type).append(":").append(this.step).toString());

                /* Thiết lập cơ sở để hiển thị danh sách sau khi tải thành công */
                recycleStore.setCachedNews(null);

                /* Xây dựng chuỗi dữ liệu ngày tháng */
                vDate = (Date) result;
                // The formatted date becomes the search value for the step 8 list.
                sDate = StringUtil.formatDate(vDate);
                recycleStore.setSearchValue(sDate);
                new NewsListScreen(controller, display, 6, 8).load();
            }
        }
    }

    public final void handleKey(int keyCode) {
        /* Xử lý sự kiện */
        switch (keyCode) {
            // OK triggers Select only while the left key is shown.
            case Canvas.FIRE:
                /* Thực hiện khi Ok trùng lệnh Chọn */
                if (menu.getLeftKey() != null) {
                    onCommand(selectCommand);
                }

                break;
        }
    }

    /* Lưu danh sách bản tin đã tải cho màn hình */
    static Vector setNewsItems(NewsListScreen screen, Vector newsItems) {
        screen.newsItems = newsItems;
        return newsItems;
    }

    static UniversityInfo getRecycleStore(NewsListScreen screen) {
        return screen.recycleStore;
    }

    static UniversityInfo getStore(NewsListScreen screen) {
        return screen.recycleStore;
    }
}
