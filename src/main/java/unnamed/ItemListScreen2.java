/*
 * Lays out a column of items on a MenuCanvas and turns key presses into scrolling, selection
 * moves, soft-key commands and calls to a selection listener. On each paint, drawContent gives
 * every item its x and y from scrollY, and keyPressed later reads those y values to judge which
 * items stay in view. atTop lets an up key scroll and atBottom lets a down key scroll. drawContent
 * sets both flags at the first draw, and updateScroll keeps them up to date while it clamps
 * scrollY. Soft keys go to the command listener, and other keys reach the selection listener.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A vertical list of TextItems drawn inside a MenuCanvas. Up and down keys scroll by one
 * scrollStep when more content lies that way. The selection moves only to a LabelValueItem or
 * ListTextItem that would still be fully on screen.
 */
public final class ItemListScreen2
        extends MenuCanvas {
    /**
     * Items are added through addItem, which hands this screen to the list along with each item.
     */
    private ItemList items = new ItemList();
    /**
     * Index of the selected item, or -1 once a key press has cleared the selection.
     */
    private int selectedIndex = 0;
    /**
     * The y of the first item's top edge; scrolling down lowers it, past the content top.
     */
    private int scrollY = 0;
    /**
     * The left x shared by every item.
     */
    private int startX = 0;
    /**
     * Replaced by the normal font's height at the first draw, so each arrow key scrolls one text
     * line.
     */
    private int scrollStep = 20;
    /**
     * Sum of all item heights plus the selected style's vertical insets; it is recomputed at each
     * draw and read by updateScroll.
     */
    private int listHeight;
    /**
     * True once a draw has run with at least one item; until then each draw resets the origin, the
     * scroll position and the selection.
     */
    private boolean initialized = false;
    private boolean atTop = false;
    private boolean atBottom = false;

    public ItemListScreen2() {
    }

    public ItemListScreen2(Display display, TuyenSinhController controller, String title, Image image,
                           Image icon) {
        super(display, controller, title, image, icon);
    }

    /**
     * The first call with items fixes the origin and selects item 0. Every call lays out and paints
     * all items from scrollY, so scrolling only needs to change scrollY.
     */
    public final void drawContent(Graphics g) {
        if (!this.initialized) {
            this.scrollStep = this.getNormalFont().getHeight();
            this.startX = this.getContentLeft() + this.getStyle().getSelectedStyle().getInsets().getLeft();
            this.scrollY = this.getContentTop() + this.getStyle().getSelectedStyle().getInsets().getTop();
            this.previousCursor = 0;
            this.cursor = 0;
            this.selectedIndex = 0;
            // Item 0 is selected whether or not it is a selectable type. An empty list selects
            // nothing and is set up again at the next draw.
            if (this.items.size() > 0) {
                this.items.get(this.selectedIndex).setSelected(true);
            }
        }

        TextItem item = null;
        int x = this.startX;
        int y = this.scrollY;
        this.listHeight = 0;
        // Positions are stored on the items before painting because keyPressed reads getY from the
        // last draw.
        for (int k = 0; k < this.items.size(); ++k) {
            item = this.items.get(k);
            item.setX(x);
            item.setY(y);
            y += item.getHeight();
            this.listHeight += item.getHeight();
        }
        this.listHeight += this.getStyle().getSelectedStyle().getInsets().getVertical();
        if (!this.initialized) {
            // At the start, down scrolling is enabled only for a list taller than the room left by
            // the insets: with content height 200, vertical insets 8 and listHeight 250, 250 > 192
            // sets atBottom.
            if (this.listHeight > this.getContentHeight() - this.getStyle().getSelectedStyle().getInsets().getVertical()) {
                this.atTop = false;
                this.atBottom = true;
            } else {
                this.atTop = false;
                this.atBottom = false;
            }
        }

        y = this.scrollY;
        item = null;
        if (this.items != null && this.items.size() > 0) {
            for (int l = 0; l < this.items.size(); ++l) {
                item = this.items.get(l);
                item.paint(this.startX, y, g);
                y += item.getHeight();
            }
        }

        // Set last, once there are items, so that later draws keep the scroll position and the
        // selection.
        this.initialized = this.items.size() > 0;
    }

    public final void addItem(TextItem item) {
        this.items.addItem(item, this);
    }

    /**
     * Returns null when the selection was cleared to -1 or the list is empty.
     */
    public final TextItem getSelectedItem() {
        if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            return this.items.get(this.selectedIndex);
        }
        return null;
    }

    /**
     * delta is the proposed scrollY, already applied by the caller; this method pulls it back
     * within the list's limits and resets both flags.
     */
    private void updateScroll(int delta) {
        if (this.items.size() == 0) {
            this.atTop = false;
            this.atBottom = false;
        }

        if (delta < this.getContentTop() + this.getStyle().getSelectedStyle().getInsets().getTop()) {
            this.atTop = false;
        }

        if (delta > this.listHeight) {
            this.atBottom = false;
        }

        // With content height 200, content top 20, vertical insets 8 and listHeight 300, the bound
        // is 228; a delta of -76 gives 224 < 228, so scrollY is pinned to 200 - 300 + 20 = -80 and
        // down scrolling stops.
        if (delta + this.listHeight < this.getContentHeight() + this.getContentTop() + this.getStyle().getSelectedStyle().getInsets().getVertical()) {
            this.atBottom = false;
            this.scrollY = this.getContentHeight() - this.listHeight + this.getContentTop();
        } else {
            this.atBottom = true;
        }

        // Scrolling up to or past the first row's starting place is undone here.
        if (delta >= this.getContentTop() + this.getStyle().getSelectedStyle().getInsets().getTop()) {
            // Because this runs after the bottom clamp, a list shorter than the room ends at the
            // top: with listHeight 100 and delta 24, the bottom clamp first sets 120, then this
            // sets scrollY back to 24.
            this.scrollY = this.getContentTop() + this.getStyle().getSelectedStyle().getInsets().getTop();
            this.atTop = false;
        } else {
            this.atTop = true;
        }

    }

    /**
     * Soft keys are matched first against the codes SoftKeyDetector finds for this canvas; they
     * run the left or right command and never reach the selection listener.
     */
    public final void keyPressed(int key) {
        boolean scrolled = false;
        CommandListener commandListener = this.getCommandListener();
        CommandItem commandItem;
        if (key == SoftKeyDetector.findLeftSoftKey(this)) {
            if (commandListener != null && (commandItem = this.getLeftKey()) != null) {
                commandListener.onCommand(commandItem);
            }

        } else if (key == SoftKeyDetector.findRightSoftKey(this)) {
            if (commandListener != null && (commandItem = this.getRightKey()) != null) {
                commandListener.onCommand(commandItem);
            }

        } else {
            KeyHandler selectionListener = this.getSelectionListener();
            switch (key) {
                // These keys go to the selection listener as raw key codes and end the call
                // without scrolling or moving the selection.
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case '0':
                case '*':
                case '#':
                case '\b':
                    if (selectionListener != null) {
                        selectionListener.handleKey(key);
                    }

                    return;
            }

            int action = this.getGameAction(key);
            int last;
            int first;
            if (action == Canvas.UP || action == Canvas.LEFT) {
                // When atTop is set, the list moves down one step and updateScroll clamps the
                // result.
                if (this.atTop) {
                    this.scrollY += this.scrollStep;
                    this.direction = 1;
                    this.updateScroll(this.scrollY);
                    scrolled = true;
                }

                // The lowest y an item may reach and still count as in view.
                int contentBottom = this.getContentTop() + this.getContentHeight() - this.getStyle().getSelectedStyle().getInsets().getVertical();
                int height;
                this.direction = 1;
                // Keeps the old index so it can be deselected and the search can start next to it.
                // If nothing was selected (-1), the upward search starts at the last item.
                this.previousCursor = this.selectedIndex;
                TextItem item;
                // deselect the current item when scrolling would move it out of view
                if (0 <= this.selectedIndex && this.selectedIndex < this.items.size()) {
                    item = this.items.get(this.selectedIndex);
                    // Item y values come from the last draw, so adding scrollStep estimates where
                    // the item sits after an up scroll: with contentBottom 212 and step 20, an
                    // item at y 190 with height 16 gives 226 and is deselected.
                    height = item.getY() + item.getHeight() + this.scrollStep;
                    last = item.getY() + this.scrollStep;
                    if (height > contentBottom || last < this.getContentTop()) {
                        this.items.get(this.selectedIndex).setSelected(false);
                        this.selectedIndex = -1;
                    }
                }

                // select the nearest visible selectable item above
                for (first = (this.previousCursor >= 0 ? this.previousCursor : this.items.size()) - 1; first >= 0; --first) {
                    item = this.items.get(first);
                    height = item.getY() + item.getHeight() + this.scrollStep;
                    last = item.getY() + this.scrollStep;
                    // Only LabelValueItem and ListTextItem rows can take the selection.
                    if (!(item instanceof LabelValueItem) && !(item instanceof ListTextItem)) {
                        continue;
                    }

                    if (height > contentBottom || last < this.getContentTop()) {
                        continue;
                    }

                    this.cursor = first;
                    this.selectedIndex = first;
                    if (this.previousCursor >= 0) {
                        // The old item is deselected here as well, in case the visibility check
                        // left it selected.
                        this.items.get(this.previousCursor).setSelected(false);
                    }

                    this.items.get(this.cursor).setSelected(true);
                    scrolled = true;
                    break;
                }

                // Repaints only when something changed and the screen allows it;
                // UniversityDetailScreen turns this off and repaints from its listener instead.
                if (scrolled && this.isNeedsRepaint()) {
                    this.repaint();
                }
            } else if (action == Canvas.DOWN || action == Canvas.RIGHT) {
                if (this.atBottom) {
                    this.scrollY -= this.scrollStep;
                    this.updateScroll(this.scrollY);
                    scrolled = true;
                }

                int contentBottom = this.getContentTop() + this.getContentHeight() - this.getStyle().getSelectedStyle().getInsets().getVertical();
                int height;
                this.direction = 2;
                this.previousCursor = this.selectedIndex;
                TextItem item;
                // deselect the current item when scrolling would move it out of view
                if (0 <= this.selectedIndex && this.selectedIndex < this.items.size()) {
                    item = this.items.get(this.selectedIndex);
                    // The same estimate for a down scroll, subtracting the step from the last
                    // drawn y.
                    height = item.getY() + item.getHeight() - this.scrollStep;
                    last = item.getY() - this.scrollStep;
                    if (height > contentBottom || last < this.getContentTop()) {
                        this.items.get(this.selectedIndex).setSelected(false);
                        this.selectedIndex = -1;
                    }
                }

                // select the nearest visible selectable item below
                for (first = this.previousCursor + 1; first < this.items.size(); ++first) {
                    item = this.items.get(first);
                    height = item.getY() + item.getHeight() - this.scrollStep;
                    last = item.getY() - this.scrollStep;
                    if (!(item instanceof LabelValueItem) && !(item instanceof ListTextItem)) {
                        continue;
                    }

                    if (height > contentBottom || last < this.getContentTop()) {
                        continue;
                    }

                    this.cursor = first;
                    this.selectedIndex = first;
                    if (this.previousCursor >= 0) {
                        this.items.get(this.previousCursor).setSelected(false);
                    }

                    this.items.get(this.cursor).setSelected(true);
                    scrolled = true;
                    break;
                }

                if (scrolled && this.isNeedsRepaint()) {
                    this.repaint();
                }
            }

            // The listener gets the game action after the scroll and the selection have changed,
            // so it sees the new selection.
            if (selectionListener != null) {
                selectionListener.handleKey(action);
            }

        }
    }
}
