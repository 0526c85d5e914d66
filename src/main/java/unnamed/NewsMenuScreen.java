/*
 * Shows the news menu: two fixed entries for newest and featured news, one row per news category,
 * then date and keyword search entries. load fills the category list from memory, else from the
 * "vsv_ts_newc" record store, else from a network request whose NewsLoadCallback gets the screen.
 * Each selection pushes this screen onto the back manager, stores a cache key or search value in
 * the shared recycle store, and opens NewsListScreen with a sub-state naming the list. Date and
 * keyword entry go through input forms that report back through completedAction.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class NewsMenuScreen extends BaseScreen implements CommandListener, CompletionListener, KeyHandler {
    private TuyenSinhListScreen itemList;
    private Vector newsItems;
    private int stateCode;
    private int subStateCode;
    private String cacheDefault = "";
    private TextBlockItem2 dateItem;
    private TextBlockItem2 searchItem;
    private TextBlockItem2 newestItem;
    private TextBlockItem2 featuredItem;
    private KeywordInputScreen textInputForm;
    private DateInputForm dateInputForm;

    public NewsMenuScreen() {
    }

    /**
     * The code arguments are ignored: the screen always records itself as state 6, sub-state 1
     * when pushed for back navigation.
     */
    public NewsMenuScreen(TuyenSinhController tuyenSinhController, Display display, int stateCode, int subStateCode) {
        super(tuyenSinhController, display);
        this.stateCode = 6;
        this.subStateCode = 1;
    }

    /**
     * The fixed rows take numbers 1 and 2, so categories start at 3. With fewer than seven
     * categories the highest number is at most 9, and single digits are kept. With seven or more,
     * numbers below 10 get a leading zero, so eight categories give "03." to "09." and then "10.".
     * The date and search rows are appended last without a number.
     */
    protected final void buildItems() {
        String label = null;
        if (newsItems.size() < 7) {
            newestItem.setLabel("1. " + newestItem.getLabel());
            featuredItem.setLabel("2. " + featuredItem.getLabel());
            itemList.addItem(newestItem);
            itemList.addItem(featuredItem);

            for (int i = 0; i < newsItems.size(); ++i) {
                DetailErrorResult idLabelEntry = (DetailErrorResult)newsItems.elementAt(i);
                String newItem = String.valueOf(i + 3) + ". " + StringUtil.decodeHtml(idLabelEntry.getName());
                TextBlockItem2 row = new TextBlockItem2(String.valueOf(idLabelEntry.getId()), newItem);
                itemList.addItem(row);
            }
        } else {
            newestItem.setLabel("01." + newestItem.getLabel());
            featuredItem.setLabel("02." + featuredItem.getLabel());
            itemList.addItem(newestItem);
            itemList.addItem(featuredItem);

            for (int i = 0; i < newsItems.size(); ++i) {
                DetailErrorResult record = (DetailErrorResult)newsItems.elementAt(i);

                if (i < 7) {
                    label = "0" + String.valueOf(i + 3) + ". " + StringUtil.decodeHtml(record.getName());
                } else {
                    label = String.valueOf(i + 3) + ". " + StringUtil.decodeHtml(record.getName());
                }

                TextBlockItem2 row = new TextBlockItem2(String.valueOf(record.getId()), label);
                itemList.addItem(row);
            }
        }

        itemList.addItem(dateItem);
        itemList.addItem(searchItem);
        itemList.show();
    }

    /**
     * As in the city list, clearing the left key disables both the select command and the fire key
     * for the message row.
     */
    protected final void showMessage(ErrorMessage message) {
        itemList.setLeftKey(null);
        itemList.addItem(new TextBlockItem2("-1", message.getMessage()));
        itemList.show();
    }

    public final void load() {
        menuLabels = new String[]{"Chọn danh mục tin", "Chọn", "Trở về", "Xem tin theo ngày", "Tìm kiếm", "Tin mới", "Tin nổi bật"};
        recycleStore = controller.getRecycle();
        iconImage = controller.getIcons()[4];
        itemList = new TuyenSinhListScreen(display, controller, menuLabels[0], backgroundImage, iconImage);
        selectCommand = new CommandItem(menuLabels[1], 1);
        backCommand = new CommandItem(menuLabels[2], 2);
        // Negative ids mark the fixed rows so onCommand can tell them apart from category rows,
        // whose ids come from the category list.
        dateItem = new TextBlockItem2("-4", menuLabels[3], controller.getIcons()[7]);
        searchItem = new TextBlockItem2("-3", menuLabels[4], controller.getIcons()[8]);
        newestItem = new TextBlockItem2("-2", menuLabels[5], null);
        featuredItem = new TextBlockItem2("-1", menuLabels[6], null);
        itemList.setLeftKey(selectCommand);
        itemList.setRightKey(backCommand);
        itemList.setCommandListener(this);
        itemList.setSelectionListener(this);
        Vector items;
        if ((items = this.recycleStore.getNewsItems()) != null && items.size() > 0) {
            newsItems = items;
            buildItems();
        } else if ((items = RecordStoreHelper.readValues("vsv_ts_newc", cacheDefault)) != null && items.size() > 0) {
            Vector modifiedItems = new Vector();

            for (int i = 0; i < items.size(); ++i) {
                // Each stored line is "id::name", the format saveItems writes.
                String[] parts = StringUtil.split(items.elementAt(i).toString(), "::");
                modifiedItems.addElement(new DetailErrorResult(Integer.parseInt(parts[0].trim()), parts[1]));
            }

            newsItems = modifiedItems;
            recycleStore.setNewsItems(modifiedItems);
            buildItems();
        } else {
            RequestBuilder.loadProvinceList(controller, 2, new NewsLoadCallback(this));
        }
    }

    public final void setIds(int stateCode, int subStateCode) {
        this.stateCode = stateCode;
        this.subStateCode = subStateCode;
    }

    public final void onCommand(CommandItem cmd) {
        if (cmd == selectCommand) {
            MenuItem item;
            // Rows are matched by their id text, not by object, so the special ids "-4" to "-1"
            // must not equal any category id.
            if ((item = itemList.getFocusedItem()).getText().equals(dateItem.getText())) {
                if (dateInputForm == null) {
                    dateInputForm = new DateInputForm(display, controller, "Ngày (dd-mm-yyyy)", null);
                    dateInputForm.setListener(this);
                }

                dateInputForm.show();
            } else if (item.getText().equals(searchItem.getText())) {
                if (textInputForm == null) {
                    textInputForm = new KeywordInputScreen(display, controller, searchItem.getLabel(), "", 50);
                    textInputForm.setResultListener(this);
                }

                textInputForm.show();
            } else if (item.getText().equals(newestItem.getText())) {
                controller.getBackManager().push(getClass().getName() + ":" + stateCode + ":" + subStateCode);
                String cacheKey;
                // The cached news list is dropped only when a previous key exists and differs from
                // this row's id. Reopening the same entry keeps the cached news, and with no
                // previous key nothing is cleared.
                if ((cacheKey = recycleStore.getCacheKey()) != null && !cacheKey.equals(item.getText())) {
                    recycleStore.setCachedNews(null);
                }

                recycleStore.setCacheKey(item.getText());
                (new NewsListScreen(controller, display, 6, 10)).load();
            } else if (item.getText().equals(featuredItem.getText())) {
                controller.getBackManager().push(getClass().getName() + ":" + stateCode + ":" + subStateCode);
                String cacheKey;
                if ((cacheKey = recycleStore.getCacheKey()) != null && !cacheKey.equals(item.getText())) {
                    recycleStore.setCachedNews(null);
                }

                recycleStore.setCacheKey(item.getText());
                (new NewsListScreen(controller, display, 6, 11)).load();
            } else {
                controller.getBackManager().push(getClass().getName() + ":" + stateCode + ":" + subStateCode);
                String cacheKey;
                if ((cacheKey = recycleStore.getCacheKey()) != null && !cacheKey.equals(item.getText())) {
                    recycleStore.setCachedNews(null);
                }

                recycleStore.setCacheKey(item.getText());
                (new NewsListScreen(controller, display, 6, 1)).load();
            }
        } else if (cmd == backCommand) {
            controller.back(0);
        }
    }

    /**
     * The display returns to the menu first, whatever the outcome. A search or date pick always
     * clears cached news and sets the cache key to "", so the next category pick sees a differing
     * key and clears again.
     */
    public final void completedAction(Object cmd, Object result) {
        String text;
        if (cmd instanceof KeywordInputScreen) {
            text = String.valueOf(result);
            // The keyword form is discarded after each use, so the next search starts from a new,
            // empty form.
            textInputForm = null;
            display.setCurrent(itemList);
            // An empty keyword only returns to the menu.
            if (!text.equals("")) {
                controller.getBackManager().push(getClass().getName() + ":" + stateCode + ":" + subStateCode);
                recycleStore.setCachedNews(null);
                recycleStore.setCacheKey("");
                recycleStore.setSearchValue(text);
                (new NewsListScreen(controller, display, 6, 9)).load();
            }
        } else if (cmd instanceof DateInputForm) {
            textInputForm = null;
            display.setCurrent(itemList);
            // Only a Date result navigates; StringUtil.formatDate turns it into text, which is
            // handed over as the search value.
            if (result != null && result instanceof Date) {
                controller.getBackManager().push(getClass().getName() + ":" + stateCode + ":" + subStateCode);
                recycleStore.setCachedNews(null);
                recycleStore.setCacheKey("");
                recycleStore.setSearchValue(StringUtil.formatDate((Date)result));
                (new NewsListScreen(controller, display, 6, 8)).load();
            }
        }
    }

    public final void handleKey(int action) {
        if (action == Canvas.FIRE && itemList.getLeftKey() != null) {
            onCommand(selectCommand);
        }
    }

    static Vector setNewsItems(NewsMenuScreen screen, Vector items) {
        return screen.newsItems = items;
    }

    static UniversityInfo getRecycleStore(NewsMenuScreen screen) {
        return screen.recycleStore;
    }

    /**
     * Writes one "id::name" line per category to "vsv_ts_newc", the format load reads back, so a
     * later load can skip the network request.
     */
    static void saveItems(NewsMenuScreen screen) {
        Vector items = new Vector(screen.newsItems.size());

        for (int i = 0; i < screen.newsItems.size(); ++i) {
            DetailErrorResult idLabelEntry = (DetailErrorResult)screen.newsItems.elementAt(i);
            items.addElement(idLabelEntry.getId() + "::" + idLabelEntry.getName());
        }

        RecordStoreHelper.writeLines("vsv_ts_newc", items, screen.cacheDefault);
    }
}
