/*
 * Draws a label as centered bold text inside a filled, outlined box whose colors swap when the
 * item is selected. wrapText splits the label to fit the item width and stores the box width in
 * the style's left padding. refreshLayout stores the box height in the style's top padding and
 * sets the item height, and paintItem reads both values. attachStyle swaps in the canvas's pressed
 * style, so these padding fields are how the sizes pass between the methods.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BoxedTextItem
extends BaseListItem {
    public BoxedTextItem(String key, String label) {
        super(key, label);
    }

    @Override
    public final void paintItem(int x, int y, Graphics graphics) {
        // Layout is recomputed on every paint so the box height held in the style's top padding
        // matches the current lines.
        this.refreshLayout();
        if (this.lines == null) {
            this.wrapText(this.label);
        }
        int boxWidth;
        int boxX;
        // A single line gets a box as wide as the text plus the style's bottom inset, centered in
        // the wrap width; e.g. a wrap width of 100 and a box width of 60 give boxX = x + 20.
        // Several lines use the full wrap width, starting at the label's left inset.
        if (this.lines.length == 1) {
            boxWidth = this.boldFont.stringWidth(this.label) + this.style.getInsets().getBottom();
            boxX = x + (this.style.getPaddingLeft() - boxWidth) / 2;
        } else {
            boxWidth = this.style.getPaddingLeft();
            boxX = x + this.labelStyle.getInsets().getLeft();
        }
        // Selected items fill with the style's foreground color and outline with its shadow color;
        // unselected ones use the background and border colors.
        graphics.setColor(!this.selected ? this.style.getBgColor() : this.style.getFgColor());
        graphics.fillRect(boxX, y + this.labelStyle.getInsets().getTop(), boxWidth, this.style.getPaddingTop());
        graphics.setColor(!this.selected ? this.style.getBorderColor() : this.style.getShadowColor());
        graphics.drawRect(boxX, y + this.labelStyle.getInsets().getTop(), boxWidth - 1, this.style.getPaddingTop() - 1);
        if (this.label.length() > 0) {
            int firstLineY = y + this.labelStyle.getInsets().getTop() + this.style.getInsets().getTop();
            for (int i = 0; i < this.lines.length; ++i) {
                int lineWidth = this.boldFont.stringWidth(this.lines[i]);
                // Each line is centered by its own width within the wrap width, independent of
                // where the box starts.
                int lineX = x + (this.style.getPaddingLeft() - lineWidth) / 2;
                // Lines step down by the bold font height plus the style spacing.
                int lineY = firstLineY + i * (this.boldFont.getHeight() + this.style.getSpacing());
                this.boldFont.drawText(this.lines[i], lineX, lineY, 0, graphics);
            }
        }
    }

    @Override
    protected final void refreshLayout() {
        if (this.lines == null) {
            this.wrapText(this.label);
        }
        if (this.label.length() > 0) {
            int textHeight = this.lines.length * this.font.getHeight();
            // Example: 3 lines of height 12 with spacing 2 and vertical insets of 6 give 36 + 4 +
            // 6 = 46 for the box; the label's vertical insets are then added for the item height.
            int boxHeight = textHeight + (this.lines.length - 1) * this.style.getSpacing();
            boxHeight += this.style.getInsets().getVertical();
            this.style.setPaddingTop(boxHeight);
            this.height = boxHeight + this.labelStyle.getInsets().getVertical();
        } else {
            // An empty label collapses the item to zero height, so it takes no room in the list.
            this.style.setPaddingTop(0);
            this.height = 0;
        }
    }

    private void wrapText(String string) {
        if (string.length() > 0) {
            // The wrap width, kept in the left padding, is the item width less the label's bottom
            // inset; the text itself wraps to that width less the style's bottom inset.
            this.style.setPaddingLeft(this.width - this.labelStyle.getInsets().getBottom());
            this.lines = this.boldFont.wrapText(string, this.style.getPaddingLeft() - this.style.getInsets().getBottom());
        } else {
            // An empty label still yields one empty line, so lines.length is at least 1 for
            // paintItem and refreshLayout.
            this.lines = new String[]{""};
            this.style.setPaddingLeft(0);
        }
    }

    @Override
    public final void attachStyle(MenuCanvas canvas) {
        super.attachStyle(canvas);
        // The pressed style replaces the inherited style only when a canvas is given; a null
        // canvas keeps the inherited style.
        if (canvas != null) {
            this.style = canvas.getStyle().getPressedStyle();
        }
    }
}
