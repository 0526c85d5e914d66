/*
 * Shows a numbered list of regions for the user to choose from. On selection it records the chosen
 * region in the shared recycle store. Depending on level and mode, it then opens a paged school
 * list or a city list. load fills the list from the recycle store cache, then from the record
 * store file, and otherwise has RequestBuilder fetch it with a ListCallback. Regions read from the
 * record store are sorted by descending code and cached back in the recycle store. saveRegions
 * writes them in the same "id::name::code" lines that load parses.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class RegionScreen extends BaseScreen implements CommandListener, KeyHandler {
    private TuyenSinhListScreen list;
    /**
     * Picks the icon and, together with mode, which screen a selection opens; only 3, 4 and 5 are
     * handled, and other values leave the title and icon as they were and make selection do
     * nothing.
     */
    private int level;
    private String regionName;
    private int mode;
    /**
     * CodedItem vector shown in the list; it must be set before populateList or saveRegions runs.
     */
    private Vector regions;

    public RegionScreen() {
    }

    public RegionScreen(TuyenSinhController controller, Display display, int level, int mode) {
        super(controller, display);
        this.level = level;
        this.mode = mode;
    }

    /**
     * Numbers the entries from 1 and decodes HTML entities in names; each item's key is the region
     * id as text.
     */
    protected final void populateList() {
        for (int i = 0; i < this.regions.size(); ++i) {
            CodedItem region = (CodedItem) this.regions.elementAt(i);
            TextBlockItem2 item = new TextBlockItem2(String.valueOf(region.getId()),
                    new StringBuffer().append(i + 1).append(". ").append(StringUtil.decodeHtml(region.getName())).toString());
            this.list.addItem(item);
        }
        this.list.show();
    }

    /**
     * Removing the left key also disables FIRE in handleKey, so the single "-1" message item
     * cannot be selected.
     */
    protected final void showMessage(ErrorMessage message) {
        this.list.setLeftKey(null);
        TextBlockItem2 item = new TextBlockItem2("-1", message.getMessage());
        this.list.addItem(item);
        this.list.show();
    }

    public final void load() {
        // The company advert takes precedence over the application advert when both exist.
        if (this.controller.getAdvCom() != null) {
            this.controller.setAdvertise(this.controller.getAdvCom());
        } else {
            this.controller.setAdvertise(this.controller.getAdvApp());
        }

        this.menuLabels = new String[]{"Khu vực"};
        this.recycleStore = this.controller.getRecycle();

        // All three levels share one title; only the icon index differs: 1, 3 or 2.
        if (this.level == 3) {
            this.regionName = this.menuLabels[0];
            this.iconImage = this.controller.getIcons()[1];
        } else if (this.level == 5) {
            this.regionName = this.menuLabels[0];
            this.iconImage = this.controller.getIcons()[3];
        } else if (this.level == 4) {
            this.regionName = this.menuLabels[0];
            this.iconImage = this.controller.getIcons()[2];
        }

        this.list = new TuyenSinhListScreen(this.display, this.controller, this.regionName,
                this.backgroundImage, this.iconImage);
        this.selectCommand = new CommandItem("Chọn", 1);
        this.backCommand = new CommandItem("Trở về", 2);

        this.list.setLeftKey(this.selectCommand);
        this.list.setRightKey(this.backCommand);
        this.list.setCommandListener(this);
        this.list.setSelectionListener(this);

        // Lookup order is the in-memory cache, then the record store, then the network.
        Vector cached = this.recycleStore.getRegions();
        if (cached != null && cached.size() > 0) {
            this.regions = cached;
            this.populateList();
        } else {
            Vector lines = RecordStoreHelper.readLines("vsv_ts_regi");
            if (lines == null || lines.size() <= 0) {
                // The network path hands the result to ListCallback, and this method returns
                // without showing the list.
                RequestBuilder.loadRegionList(this.controller, 2,
                        new ListCallback(this));
            } else {
                Vector sorted = new Vector();
                for (int i = 0; i < lines.size(); ++i) {
                    String raw = lines.elementAt(i).toString();
                    String[] parts = StringUtil.split(raw, "::");
                    // Parts 0 and 2 are parsed as integers; a malformed line throws out of load.
                    CodedItem region = new CodedItem(Integer.parseInt(parts[0].trim()),
                            parts[1], Integer.parseInt(parts[2].trim()));

                    if (sorted.size() == 0) {
                        sorted.addElement(region);
                    } else {
                        // Insert after the last entry with a greater code, or at the front
                        int insertAt = -1;
                        // For stored codes 5, 1, 3 the list becomes [5], then [5, 1], then [5, 3,
                        // 1].
                        for (int j = sorted.size() - 1; j >= 0; --j) {
                            CodedItem existing = (CodedItem) sorted.elementAt(j);
                            // The scan stops only at a strictly greater code, so a new entry with
                            // an equal code lands before the earlier equal ones.
                            if (existing.getCode() > region.getCode()) {
                                insertAt = j;
                                break;
                            }
                        }
                        sorted.insertElementAt(region, insertAt + 1);
                    }
                }

                this.regions = sorted;
                // Caching the sorted vector lets the next load skip the record store.
                this.recycleStore.setRegions(sorted);
                this.populateList();
            }
        }
    }

    public final void setIds(int level, int mode) {
        this.level = level;
        this.mode = mode;
    }

    public final void onCommand(CommandItem command) {
        if (command == this.selectCommand) {
            MenuItem selected = this.list.getFocusedItem();
            if (selected != null) {
                // Read before setRegionId below overwrites it, so the comparisons see the region
                // chosen last time.
                String previousRegion = this.recycleStore.getRegionId();
                // Paging restarts at "1" on every selection, even when the same region is chosen
                // again, so the cached page of schools goes with it.
                this.recycleStore.setPageNumber("1");
                this.recycleStore.setPageCount("1");
                this.recycleStore.setPageSize("1");
                this.recycleStore.setItems(null);

                if (this.level == 3) {
                    if (this.mode == 2) {
                        // Cached schools are dropped on a first selection or a change of region.
                        if (previousRegion == null || !previousRegion.equals(selected.getText())) {
                            this.recycleStore.setItems(null);
                        }
                        this.recycleStore.setRegionId(selected.getText());
                        // Pushed before the next screen loads, as the class name, level and mode
                        // joined by colons.
                        this.controller.getBackManager().push(new StringBuffer()
                                .append(this.getClass().getName()).append(":")
                                .append(this.level).append(":").append(this.mode).toString());
                        new PagedSchoolScreen(this.controller, this.display,
                                this.level, this.mode).load();
                    } else if (this.mode == 3) {
                        // In mode 3 a change of region drops both the school and city caches,
                        // while a first selection drops only the city cache; the schools were
                        // already cleared above.
                        if (previousRegion != null) {
                            if (!previousRegion.equals(selected.getText())) {
                                this.recycleStore.setItems(null);
                                this.recycleStore.setCityItems(null);
                            }
                        } else {
                            this.recycleStore.setCityItems(null);
                        }
                        this.recycleStore.setRegionId(selected.getText());
                        this.controller.getBackManager().push(new StringBuffer()
                                .append(this.getClass().getName()).append(":")
                                .append(this.level).append(":").append(this.mode).toString());
                        new CityListScreen(this.controller, this.display,
                                this.level, this.mode).load();
                    }
                } else if (this.level == 5) {
                    if (previousRegion == null || !previousRegion.equals(selected.getText())) {
                        this.recycleStore.setItems(null);
                    }
                    this.recycleStore.setRegionId(selected.getText());
                    this.controller.getBackManager().push(new StringBuffer()
                            .append(this.getClass().getName()).append(":")
                            .append(this.level).append(":").append(this.mode).toString());
                    new PagedSchoolScreen(this.controller, this.display,
                            this.level, this.mode).load();
                } else if (this.level == 4) {
                    if (previousRegion == null || !previousRegion.equals(selected.getText())) {
                        this.recycleStore.setCityItems(null);
                    }
                    this.recycleStore.setRegionId(selected.getText());
                    // Level 4 also clears any stored detail error before the city list opens.
                    this.recycleStore.setDetailError(null);
                    this.controller.getBackManager().push(new StringBuffer()
                            .append(this.getClass().getName()).append(":")
                            .append(this.level).append(":").append(this.mode).toString());
                    new CityListScreen(this.controller, this.display,
                            this.level, this.mode).load();
                }
            }
        } else if (command == this.backCommand) {
            this.controller.back(0);
        }
    }

    public final void handleKey(int keyCode) {
        // FIRE acts as the select command.
        if (keyCode == Canvas.FIRE && this.list.getLeftKey() != null) {
            this.onCommand(this.selectCommand);
        }
    }

    /**
     * Returns its argument so the assignment can be used inside an expression.
     */
    static Vector assignRegions(RegionScreen screen, Vector regions) {
        screen.regions = regions;
        return regions;
    }

    static void saveRegions(RegionScreen screen) {
        // Writes one "id::name::code" line per region, the layout load splits on "::", so a later
        // load can rebuild the list without a request.
        Vector lines = new Vector(screen.regions.size());
        for (int i = 0; i < screen.regions.size(); ++i) {
            CodedItem region = (CodedItem) screen.regions.elementAt(i);
            String line = new StringBuffer().append(region.getId()).append("::")
                    .append(region.getName()).append("::").append(region.getCode()).toString();
            lines.addElement(line);
        }
        RecordStoreHelper.writeLines("vsv_ts_regi", lines, null);
    }
}
