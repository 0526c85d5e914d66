/*
 * Shows one news article, or one part of it, as a list of rows. load picks the header icon and
 * sets up the form and commands. It then builds rows from a KeyValueRecord already held in the
 * shared UniversityInfo store, or requests the article with a ModelCallback; setNewsItem and
 * getRecycleStore give outside code access to the record and the store. buildItems turns the
 * content into title, date, text, image and link rows, plus an optional source line and part
 * selector. handleKey keeps the left command matched to the selected row, and onCommand opens an
 * image viewer or the part menu after pushing this screen onto the back stack.
 */
package unnamed;

import control.TuyenSinhController;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class NewsDetailScreen
extends BaseScreen
implements CommandListener,
KeyHandler {
    private ItemListScreen2 contentForm;
    private KeyValueRecord newsItem;
    /**
     * Link details are created in buildItems and looked up in onCommand; this stays null when the
     * article has no link blocks.
     */
    private Vector linkItems = null;
    private int categoryId;
    private int itemIndex;

    public NewsDetailScreen() {
    }

    public NewsDetailScreen(TuyenSinhController controller, Display display, int categoryId, int itemIndex) {
        super(controller, display);
        this.categoryId = categoryId;
        this.itemIndex = itemIndex;
    }

    protected final void buildItems() {
        // The part number and count arrive as strings and must parse as integers, or a
        // NumberFormatException is thrown.
        int partIndex = Integer.parseInt(this.newsItem.getPartNumber());
        int partCount = Integer.parseInt(this.newsItem.getPartCount());
        // The shown part and part count are recorded in the shared store.
        this.recycleStore.setShownPart(this.newsItem.getPartNumber());
        this.recycleStore.setPartCount(this.newsItem.getPartCount());
        // A multi-part article shows its part number after the name, e.g. "Name (Phần: 2)".
        if (partCount > 1) {
            this.contentForm.addItem(new AlignedTextRow("title", new StringBuffer().append(this.newsItem.getName()).append(" (Phần: ").append(partIndex).append(")").toString(), ""));
        } else {
            this.contentForm.addItem(new AlignedTextRow("title", this.newsItem.getName(), ""));
        }
        this.contentForm.addItem(new AlignedTextRow("date", "", new StringBuffer().append("Ngày: ").append(this.newsItem.getNewsDate()).toString(), 2));
        // The content is split into "@@" blocks; the last block lists a "_"-separated type code for each block
        String content = this.newsItem.getContent();
        String[] blocks = StringUtil.split(content, "@@");
        // Example: content "Intro@@7_120_80@@0_1" splits into blocks "Intro", "7_120_80" and
        // "0_1", with types "0" and "1"; block 0 becomes text row "txt0" and block 1 becomes image
        // row "img7" sized 120 by 80.
        String[] blockTypes = StringUtil.split(blocks[blocks.length - 1], "_");
        for (int i = 0; i < blockTypes.length; ++i) {
            if (blockTypes[i].equals("1")) {
                // An image block is "id_width_height"; the id, width and height, together with the
                // news id, build the image request.
                String[] imageInfo = StringUtil.split(blocks[i], "_");
                int width = Integer.parseInt(imageInfo[1]);
                int height = Integer.parseInt(imageInfo[2]);
                this.contentForm.addItem(new ImageItem(new StringBuffer().append("img").append(imageInfo[0]).toString(), "Đang tải hình...", new StringBuffer().append("http://www.news.example/J2me/ImageViewer.aspx?opt=01&news=").append(this.newsItem.getId()).append("&image=").append(imageInfo[0]).append("&width=").append(width).append("&height=").append(height).toString(), width, height));
                continue;
            }
            if (blockTypes[i].equals("2")) {
                // A link block needs four "_" fields: an id and three numbers. The same "lnk" + id
                // string is given to both the row and the RankedItem, and onCommand matches them
                // by it.
                String[] linkInfo = StringUtil.split(blocks[i], "_");
                this.contentForm.addItem(new LabelValueItem(new StringBuffer().append("lnk").append(linkInfo[0]).toString(), ":: Xem hình ::", ""));
                if (this.linkItems == null) {
                    this.linkItems = new Vector<RankedItem>();
                }
                this.linkItems.addElement(new RankedItem(Integer.parseInt(linkInfo[0]), "", this.newsItem.getId(), Integer.parseInt(linkInfo[1]), Integer.parseInt(linkInfo[2]), Long.parseLong(linkInfo[3]), new StringBuffer().append("lnk").append(linkInfo[0]).toString()));
                continue;
            }
            // Any type code other than "1" or "2" yields a plain text row keyed by "txt" plus the
            // block index.
            this.contentForm.addItem(new AlignedTextRow(new StringBuffer().append("txt").append(i).toString(), "", blocks[i]));
        }
        // The source line is added only when the source is not empty.
        if (this.newsItem.getSource().length() > 0) {
            this.contentForm.addItem(new AlignedTextRow("source", "", new StringBuffer().append("Nguồn: ").append(this.newsItem.getSource()).toString(), 2));
        }
        if (partCount > 1) {
            // The part selector row is added only for multi-part articles.
            this.contentForm.addItem(new ListTextItem("rank", "Phần: ", partIndex, partCount, 1));
        }
        this.contentForm.show();
        TextItem selectedItem = this.contentForm.getSelectedItem();
        // If the row selected after show is neither a link nor the part selector, the left command
        // is hidden, since onCommand does nothing for other rows.
        if (!(selectedItem instanceof LabelValueItem) && !(selectedItem instanceof ListTextItem)) {
            this.contentForm.setLeftKey(null);
            this.contentForm.repaint();
        }
    }

    protected final void showMessage(ErrorMessage errorMessage) {
        // On error, the select command is hidden and the message is added as a text row.
        this.contentForm.setLeftKey(null);
        this.contentForm.addItem(new AlignedTextRow("-1", "", errorMessage.getMessage()));
        this.contentForm.show();
    }

    /**
     * Any categoryId other than 2, 3, 5 or 6 leaves iconImage unchanged. Without stored news, the
     * saved news id and requested part must be numeric before the request can be built.
     */
    public final void load() {
        this.menuLabels = new String[]{"Nội dung tin", "Chọn", "Trở về"};
        this.recycleStore = this.controller.getRecycle();
        // Category to icon index: 2 uses 0, 3 uses 1, 5 uses 3 and 6 uses 4.
        if (this.categoryId == 6) {
            this.iconImage = this.controller.getIcons()[4];
        } else if (this.categoryId == 3) {
            this.iconImage = this.controller.getIcons()[1];
        } else if (this.categoryId == 5) {
            this.iconImage = this.controller.getIcons()[3];
        } else if (this.categoryId == 2) {
            this.iconImage = this.controller.getIcons()[0];
        }
        this.contentForm = new ItemListScreen2(this.display, this.controller, this.menuLabels[0], this.backgroundImage, this.iconImage);
        this.contentForm.setNeedsRepaint(false);
        this.selectCommand = new CommandItem(this.menuLabels[1], 1);
        this.backCommand = new CommandItem(this.menuLabels[2], 2);
        this.contentForm.setLeftKey(this.selectCommand);
        this.contentForm.setRightKey(this.backCommand);
        this.contentForm.setCommandListener(this);
        this.contentForm.setSelectionListener(this);
        KeyValueRecord storedNews = this.recycleStore.getKeyValue();
        // A record already held in the store is reused without a request.
        if (storedNews != null) {
            this.newsItem = storedNews;
            this.buildItems();
        } else {
            int newsId = Integer.parseInt(this.recycleStore.getNewsId());
            int requestedPart = Integer.parseInt(this.recycleStore.getRequestedPart());
            // The width sent to the server is the form width less the insets of a row's container
            // and of its text block.
            int innerWidth = this.contentForm.getWidth() - this.contentForm.getStyle().getMarginStyle().getInsets().getHorizontal();
            int contentWidth = innerWidth - this.contentForm.getStyle().getBorderStyle().getInsets().getHorizontal();
            // The request carries the news id, the requested part, the computed width and the
            // form's content height; the reply goes to a ModelCallback for this screen.
            RequestBuilder.submitRankingForm(this.controller, 1, newsId, requestedPart, contentWidth, this.contentForm.getContentHeight(), AppConfig.PROVIDER, this.controller.getIdValue(), AppConfig.FLAG_OFF, new ModelCallback(this));
        }
    }

    public final void setIds(int categoryId, int itemIndex) {
        this.categoryId = categoryId;
        this.itemIndex = itemIndex;
    }

    public final void onCommand(CommandItem commandItem) {
        if (commandItem == this.selectCommand) {
            TextItem selectedItem = this.contentForm.getSelectedItem();
            if (selectedItem instanceof LabelValueItem) {
                // Only the first link whose tag matches the selected row is considered; the method
                // returns after it whether or not the viewer opens.
                if (this.linkItems != null) {
                    for (int i = 0; i < this.linkItems.size(); ++i) {
                        RankedItem rankedItem = (RankedItem)this.linkItems.elementAt(i);
                        if (!rankedItem.getTag().equals(selectedItem.getText())) continue;
                        Runtime runtime = Runtime.getRuntime();
                        // The viewer opens only when the item's size is below free memory minus
                        // 4096; e.g. with 50,000 bytes free, sizes under 45,904 open. Otherwise
                        // nothing happens.
                        if (rankedItem.getSize() < runtime.freeMemory() - 4096L) {
                            // The back entry is "class name:categoryId:itemIndex", which records
                            // this screen and its ids.
                            this.controller.getBackManager().push(new StringBuffer().append(this.getClass().getName()).append(":").append(this.categoryId).append(":").append(this.itemIndex).toString());
                            new ImageViewCanvas(this.controller, this.display, rankedItem).buildNoImageMessage();
                            return;
                        }
                        return;
                    }
                }
            } else if (selectedItem instanceof ListTextItem) {
                this.controller.getBackManager().push(new StringBuffer().append(this.getClass().getName()).append(":").append(this.categoryId).append(":").append(this.itemIndex).toString());
                // The part row pushes the same back entry and opens MenuScreen with this screen's
                // ids.
                new MenuScreen(this.controller, this.display, this.categoryId, this.itemIndex).load();
            }
        } else if (commandItem == this.backCommand) {
            this.controller.back(0);
        }
    }

    /**
     * UP, LEFT, RIGHT and DOWN relabel or hide the left command to fit the newly selected row. FIRE
     * fires select only while that command is shown.
     */
    public final void handleKey(int key) {
        switch (key) {
            case Canvas.UP: 
            case Canvas.LEFT: 
            case Canvas.RIGHT: 
            case Canvas.DOWN: {
                TextItem selectedItem = this.contentForm.getSelectedItem();
                if (selectedItem instanceof LabelValueItem) {
                    this.selectCommand.setLabel("Xem");
                    this.contentForm.setLeftKey(this.selectCommand);
                } else if (selectedItem instanceof ListTextItem) {
                    this.selectCommand.setLabel("Chọn");
                    this.contentForm.setLeftKey(this.selectCommand);
                } else {
                    this.contentForm.setLeftKey(null);
                }
                // A repaint is needed so the changed or hidden soft key label is shown.
                this.contentForm.repaint();
                break;
            }
            case Canvas.FIRE: {
                if (this.contentForm.getLeftKey() == null) break;
                this.onCommand(this.selectCommand);
                break;
            }
        }
    }

    /**
     * Stores the record on the given screen and returns it.
     */
    static KeyValueRecord setNewsItem(NewsDetailScreen newsDetailScreen, KeyValueRecord keyValueRecord) {
        newsDetailScreen.newsItem = keyValueRecord;
        return newsDetailScreen.newsItem;
    }

    static UniversityInfo getRecycleStore(NewsDetailScreen newsDetailScreen) {
        return newsDetailScreen.recycleStore;
    }
}
