/*
 * Base for list rows that carry a label, an optional icon and wrapped lines, styled from the hover
 * style of the canvas they attach to. Subclasses implement updateLayout to set width and height,
 * and paint to draw. The visibility tests call updateLayout first, so they measure against the
 * current label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MenuItem extends BaseItem {
    protected String label;
    protected Image icon;
    protected String[] lines = null;
    protected StyleSettings style;
    protected boolean scrollable = true;

    public MenuItem() {
    }

    public MenuItem(String label, Image icon) {
        this.label = label;
        this.icon = icon;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * The style is recomputed first, so the height reflects the current label and style.
     */
    public final int getHeight() {
        updateLayout();
        return height;
    }

    public final void attachStyle(MenuCanvas menuCanvas) {
        super.attachStyle(menuCanvas);
        // A null canvas keeps the previous style settings.
        if (menuCanvas != null) {
            style = menuCanvas.getStyle().getHoverStyle();
        }
    }

    protected abstract void updateLayout();

    public void setLabel(String text) {
        label = text;
    }

    public abstract void paint(int x, int y, Graphics g);

    /**
     * Tests whether a row at (x, y) overlaps the visible content area, which runs from the content
     * top to the canvas height minus the bottom bar. With top 20 and bottom 280, a 30-pixel row at
     * y = -5 counts, because -5 + 30 reaches 20. Rows that are not scrollable always count as
     * visible.
     */
    public final boolean containsPoint(int x, int y) {
        if (!scrollable) {
            return true;
        } else {
            updateLayout();
            int leftBoundary = canvas.getContentLeft();
            int topBoundary = canvas.getContentTop();
            int rightBoundary = canvas.getWidth();
            int bottomBoundary = canvas.getHeight() - canvas.getBottomBarHeight();

            if (x >= leftBoundary && x <= rightBoundary) {
                return y + this.height >= topBoundary && y <= bottomBoundary;
            } else {
                return false;
            }
        }
    }

    /**
     * Stricter than containsPoint: the whole row must lie inside, so the same row at y = -5 fails,
     * and the row's width must also fit horizontally.
     */
    public final boolean fitsIn(int x, int y) {
        if (!scrollable) {
            return true;
        } else {
            updateLayout();
            int leftBoundary = canvas.getContentLeft();
            int topBoundary = canvas.getContentTop();
            int rightBoundary = canvas.getWidth();
            int bottomBoundary = canvas.getHeight() - canvas.getBottomBarHeight();

            if (x >= leftBoundary && x + this.width <= rightBoundary) {
                return y >= topBoundary && y + this.height <= bottomBoundary;
            } else {
                return false;
            }
        }
    }
}
