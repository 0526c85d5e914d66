/*
 * Shows the cities of the currently stored region as a numbered, selectable list and records the
 * user's choice. load takes the list from the in-memory store first. Failing that, it reads the
 * "vsv_ts_city" record store under the region id, and otherwise it requests the list over the
 * network with a CityListHandler; the first two paths end in buildItems. The select command either
 * opens the paged school list (state 3) or hands the chosen city back (state 4). The static
 * helpers take the screen as an argument, so callers outside the instance can replace the list and
 * write it to the record store.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class CityListScreen extends BaseScreen implements CommandListener, KeyHandler {
    private TuyenSinhListScreen itemList;
    private Vector cities;
    private int stateCode;
    private int subStateCode;

    public CityListScreen() {
    }

    public CityListScreen(TuyenSinhController tuyenSinhController, Display display, int stateCode, int subStateCode) {
        super(tuyenSinhController, display);
        this.stateCode = stateCode;
        this.subStateCode = subStateCode;
    }

    /**
     * Rows are numbered from 1. When there are more than nine cities, the first nine get a leading
     * zero so the labels line up: 12 cities give "01. " through "09. " and then "10. " to "12. ",
     * while 5 cities give "1. " to "5. ". Each row's text is the city id, which onCommand reads
     * back.
     */
    protected final void buildItems() {
        boolean isDoubleDigit = false;
        if (cities.size() > 9) {
            isDoubleDigit = true;
        }

        for (int i = 0; i < cities.size(); ++i) {
            String prefix = "";
            if (isDoubleDigit && i < 9) {
                prefix = "0";
            }

            DetailErrorResult city = (DetailErrorResult)cities.elementAt(i);
            TextBlockItem2 item = new TextBlockItem2(String.valueOf(city.getId()), prefix + (i + 1) + ". " + StringUtil.decodeHtml(city.getName()));
            itemList.addItem(item);
        }

        itemList.show();
    }

    /**
     * Clearing the left key hides the select command and also makes handleKey ignore the fire key,
     * so the "-1" message row can't be selected.
     */
    protected final void showMessage(ErrorMessage message) {
        itemList.setLeftKey(null);
        itemList.addItem(new TextBlockItem2("-1", message.getMessage()));
        itemList.show();
    }

    public final void load() {
        if (controller.getAdvCom() != null) {
            controller.setAdvertise(controller.getAdvCom());
        } else {
            controller.setAdvertise(controller.getAdvApp());
        }

        menuLabels = new String[]{"Danh sách Tỉnh/TP", "Chọn", "Trở về"};
        recycleStore = controller.getRecycle();
        // States 3 and 4 pick different icons; any other state keeps whatever iconImage already
        // holds.
        if (stateCode == 3) {
            iconImage = controller.getIcons()[1];
        } else if (stateCode == 4) {
            iconImage = controller.getIcons()[2];
        }

        itemList = new TuyenSinhListScreen(display, controller, menuLabels[0], backgroundImage, iconImage);
        selectCommand = new CommandItem(menuLabels[1], 1);
        backCommand = new CommandItem(menuLabels[2], 2);
        itemList.setLeftKey(selectCommand);
        itemList.setRightKey(backCommand);
        itemList.setCommandListener(this);
        itemList.setSelectionListener(this);
        Vector items;
        if ((items = recycleStore.getCityItems()) != null && items.size() > 0) {
            cities = items;
            buildItems();
        } else if ((items = RecordStoreHelper.readValues("vsv_ts_city", recycleStore.getRegionId())) != null && items.size() > 0) {
            // The stored value is one string of "id::name" pairs joined by "$$", the same layout
            // saveCities writes. Pairs with fewer than two fields are skipped, and a non-numeric
            // id makes Integer.parseInt throw.
            String[] parts = StringUtil.split(items.elementAt(0).toString(), "$$");
            String[] record = null;
            Vector cityList = new Vector();

            for (int i = 0; i < parts.length; ++i) {
                if ((record = StringUtil.split(parts[i].trim(), "::")) != null && record.length > 1) {
                    cityList.addElement(new DetailErrorResult(Integer.parseInt(record[0].trim()), record[1].trim()));
                }
            }

            cities = cityList;
            // Keeping the parsed list in memory lets the next load skip the record store.
            recycleStore.setCityItems(cityList);
            buildItems();
        } else {
            RequestBuilder.loadCityList(controller, 2, recycleStore.getRegionId(), new CityListHandler(this));
        }
    }

    public final void onCommand(CommandItem cmd) {
        if (cmd == selectCommand) {
            MenuItem item;
            if ((item = itemList.getFocusedItem()) != null) {
                if (stateCode == 3) {
                    String cityKey;
                    // The cached school list is cleared, and paging restarts at "1", when no city
                    // was chosen before or a different one is picked.
                    if ((cityKey = recycleStore.getCityId()) == null || !cityKey.equals(item.getText())) {
                        recycleStore.setItems(null);
                        recycleStore.setPageNumber("1");
                        recycleStore.setPageCount("1");
                        recycleStore.setPageSize("1");
                    }

                    recycleStore.setCityId(item.getText());
                    // The pushed "class:state:subState" string records this screen with its codes
                    // for back navigation.
                    controller.getBackManager().push(getClass().getName() + ":" + stateCode + ":" + subStateCode);
                    (new PagedSchoolScreen(controller, display, stateCode, subStateCode)).load();
                } else {
                    DetailErrorResult city;
                    // This reads cities by the focus index rather than by the row text, so the
                    // rows must stay in the same order as the cities vector.
                    if (stateCode == 4 && (city = (DetailErrorResult)cities.elementAt(itemList.getFocusIndex())) != null) {
                        recycleStore.setDetailError(city);
                        controller.back(1);
                    }
                }
            }
        } else if (cmd == backCommand) {
            controller.back(0);
        }
    }

    public final void setIds(int stateCode, int subStateCode) {
        this.stateCode = stateCode;
        this.subStateCode = subStateCode;
    }

    public final void handleKey(int action) {
        // The fire key acts as the select command, but only while a left key is set, so it does
        // nothing after showMessage.
        if (action == Canvas.FIRE && itemList.getLeftKey() != null) {
            onCommand(selectCommand);
        }
    }

    static Vector setCities(CityListScreen screen, Vector newCities) {
        return screen.cities = newCities;
    }

    /**
     * Serialises the cities as "id::name" entries joined by "$$", so ids 1 and 2 named A and B
     * give "1::A$$2::B". The result is appended to "vsv_ts_city" under the current region id,
     * matching the parsing in load.
     */
    static void saveCities(CityListScreen screen) {
        String citiesData = "";

        for (int i = 0; i < screen.cities.size(); ++i) {
            if (citiesData.length() > 0) {
                citiesData = citiesData + "$$";
            }

            DetailErrorResult city = (DetailErrorResult)screen.cities.elementAt(i);
            citiesData = (citiesData = citiesData + city.getId()) + "::" + city.getName();
        }

        RecordStoreHelper.appendRecord("vsv_ts_city", citiesData, screen.recycleStore.getRegionId());
    }
}
