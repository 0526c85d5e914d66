/*
 * Paints a form row: a wrapped bold label above a bordered box that holds the first line of a
 * hint, with a button area of three dots at the box's right end. refreshLayout works out the label
 * block height and the box height and keeps them in the paddingTop values of style and textStyle.
 * paintItem calls refreshLayout first and reads both values back to place the box. textStyle and
 * arrowStyle are set only by attachStyle, from the screen's disabled and hover styles. When the
 * row is selected, each part swaps to its alternate colour pair.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ComboBoxItem
        extends BaseListItem {
    private StyleSettings textStyle;
    private StyleSettings arrowStyle;
    private String hint;
    /**
     * Width of the button area in pixels, also taken off the label's wrap width; the dots drawn at
     * offsets 3, 7 and 11, each 2 wide, end at 13, which is inside the default 16.
     */
    private int arrowWidth = 16;

    public ComboBoxItem(String key, String value, String hint) {
        super(key, value);
        this.hint = hint;
    }

    public final void paintItem(int x, int y, Graphics g) {
        this.refreshLayout();
        if (this.lines == null) {
            this.wrapLines(this.label);
        }

        int bg = this.selected ? this.labelStyle.getFgColor() : this.labelStyle.getBgColor();
        g.setColor(bg);
        g.fillRect(x, y, this.width, this.height);
        if (this.label.length() != 0) {
            int labelX = x + this.labelStyle.getInsets().getLeft() + this.style.getInsets().getLeft();

            for (int line = 0; line < this.lines.length; ++line) {
                // Each line steps down by the bold font height plus the style's top inset; with
                // height 12 and inset 2, lines start 0, 14 and 28 pixels below the label top.
                int lineY = y + this.labelStyle.getInsets().getTop() + line * (this.boldFont.getHeight() + this.style.getInsets().getTop());
                this.boldFont.drawText(this.lines[line], labelX, lineY, 0, g);
            }
        }

        int boxBorder = !this.selected ? this.textStyle.getBorderColor() : this.textStyle.getShadowColor();
        int boxFill = !this.selected ? this.textStyle.getBgColor() : this.textStyle.getFgColor();
        int boxLeft = x + this.labelStyle.getInsets().getLeft();
        // The box starts below the label block, whose height refreshLayout stored as style's
        // paddingTop and which is zero for an empty label.
        int boxTop = y + this.labelStyle.getInsets().getTop() + this.style.getPaddingTop();
        int contentWidth = this.width - this.labelStyle.getInsets().getHorizontal();
        int textHeight = this.textStyle.getPaddingTop();
        g.setColor(boxBorder);
        g.drawRect(boxLeft, boxTop, contentWidth - 1, textHeight - 1);
        g.setColor(boxFill);
        g.fillRect(boxLeft + 1, boxTop + 1, contentWidth - 2, textHeight - 2);
        int arrowBg = !this.selected ? this.arrowStyle.getBgColor() : this.arrowStyle.getFgColor();
        int arrowBorder = !this.selected ? this.arrowStyle.getBorderColor() : this.arrowStyle.getShadowColor();
        // Keeps the button one pixel inside the border: with width 200, insets 4 on each side and
        // arrowWidth 16, it spans x+179 to x+194 and the border's right column is x+195.
        int arrowLeft = x + this.width - this.labelStyle.getInsets().getRight() - this.arrowWidth - 1;
        int arrowTop = boxTop + 1;
        int arrowHeight = textHeight - 2;
        g.setColor(arrowBg);
        g.fillRect(arrowLeft, arrowTop, this.arrowWidth, arrowHeight);
        // three dots marking the drop-down button
        g.setColor(arrowBorder);
        g.fillRect(arrowLeft + 3, arrowTop + arrowHeight - 5, 2, 2);
        g.fillRect(arrowLeft + 7, arrowTop + arrowHeight - 5, 2, 2);
        g.fillRect(arrowLeft + 11, arrowTop + arrowHeight - 5, 2, 2);
        int hintLeft = boxLeft + 1 + this.textStyle.getInsets().getLeft();
        int hintTop = boxTop + 1 + this.textStyle.getInsets().getTop();
        int hintWidth = contentWidth - this.textStyle.getInsets().getHorizontal();
        if (this.hint != null && this.hint.length() > 0) {
            // Only the first wrapped line of the hint is drawn; the rest is dropped.
            this.font.drawText(this.font.wrapText(this.hint, hintWidth)[0], hintLeft, hintTop, 0, g);
        }

    }

    /**
     * With 2 label lines, font height 12, top inset 2 and bottom inset 3, the label block is 2 *
     * (12 + 2) + 3 = 31; the box is one font line plus textStyle's vertical insets plus 2 border
     * pixels.
     */
    protected final void refreshLayout() {
        // The label is wrapped only while lines is null, so later calls keep the earlier wrap.
        if (this.lines == null) {
            this.wrapLines(this.label);
        }

        if (this.label.length() > 0) {
            this.style.setPaddingTop(this.lines.length * (this.boldFont.getHeight() + this.style.getInsets().getTop()) + this.style.getInsets().getBottom());
        } else {
            this.style.setPaddingTop(0);
        }

        this.textStyle.setPaddingTop(this.font.getHeight() * 1 + this.textStyle.getInsets().getVertical() + 2);
        this.height = this.style.getPaddingTop() + this.textStyle.getPaddingTop() + this.labelStyle.getInsets().getVertical();
    }

    /**
     * An empty label still yields one empty line, which paintItem skips and refreshLayout gives no
     * height.
     */
    private void wrapLines(String s) {
        if (s.length() > 0) {
            int labelWidth = this.width - this.labelStyle.getInsets().getHorizontal() - this.style.getInsets().getHorizontal() - this.arrowWidth;
            this.lines = this.boldFont.wrapText(s, labelWidth);
        } else {
            this.lines = new String[]{""};
        }

    }

    public final void attachStyle(MenuCanvas screen) {
        super.attachStyle(screen);
        if (screen != null) {
            this.textStyle = screen.getStyle().getDisabledStyle();
            this.arrowStyle = screen.getStyle().getHoverStyle();
        }

    }
}
