/*
 * Draws a list entry as a wrapped bold label above a bordered box that holds one line of caption
 * text. When the entry is selected, the colours are swapped. refreshLayout works out the label
 * height and the box height and stores them in the paddingTop of style and boxStyle. paintItem
 * reads them back from there. attachStyle must be called with a menu first, because both layout
 * and painting use boxStyle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Represents a menu item showing a wrapped label and a caption.
 */
public final class CaptionedItem extends BaseListItem {
    /**
     * Taken from the menu's disabled style; null until attachStyle receives a menu.
     */
    private StyleSettings boxStyle;
    private String caption;

    public CaptionedItem(String key, String label, String caption) {
        super(key, label);
        this.caption = caption;
    }

    /** @return the caption */
    public final String getCaption() {
        return this.caption;
    }

    /** @param caption the caption to set */
    public final void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public final void paintItem(int x, int y, Graphics g) {
        int baseX = x;
        int baseY = y;

        // Layout is recomputed on each paint, so the box position below matches the current label
        // height.
        refreshLayout();

        if (lines == null) {
            wrapText(label);
        }

        // Draw the background
        g.setColor(!selected ? labelStyle.getBgColor() : labelStyle.getFgColor());
        g.fillRect(baseX, baseY, width, height);

        // Draw the label (multi-line)
        if (label.length() != 0) {
            int lx = baseX + labelStyle.getInsets().getLeft() + style.getInsets().getLeft();
            int ly;
            for (int i = 0; i < this.lines.length; i++) {
                // Each line moves down by the bold font height plus the top inset; with height 12
                // and inset 2, lines sit at offsets 0, 14 and 28.
                ly = baseY + labelStyle.getInsets().getTop() + i * (this.boldFont.getHeight() + style.getInsets().getTop());
                boldFont.drawText(lines[i], lx, ly, 0, g);
            }
        }

        // Draw the button
        int btnColor = !selected ? boxStyle.getBorderColor() : boxStyle.getShadowColor();
        int btnBgColor = !selected ? boxStyle.getBgColor() : boxStyle.getFgColor();
        int bx = baseX + labelStyle.getInsets().getLeft();
        int by = baseY + labelStyle.getInsets().getTop() + style.getPaddingTop();
        int bw = this.width - labelStyle.getInsets().getHorizontal();
        // boxStyle's paddingTop holds the box height, which refreshLayout computes.
        int bh = boxStyle.getPaddingTop();
        g.setColor(btnColor);
        g.drawRect(bx, by, bw - 1, bh - 1);
        g.setColor(btnBgColor);
        g.fillRect(bx + 1, by + 1, bw - 2, bh - 2);

        // Draw the caption (single-line)
        int cx = bx + 1 + boxStyle.getInsets().getLeft();
        int cy = by + 1 + boxStyle.getInsets().getTop();
        int cw = bw - boxStyle.getInsets().getHorizontal();

        if (this.caption != null && this.caption.length() > 0) {
            // Only the first wrapped line is drawn, so a caption wider than cw is cut at its first
            // break.
            String text = font.wrapText(this.caption, cw)[0];
            font.drawText(text, cx, cy, 0, g);
        }
    }

    @Override
    protected final void refreshLayout() {
        if (lines == null) {
            wrapText(label);
        }
        if (label.length() > 0) {
            // Label block height; two lines of height 12 with top inset 2 and bottom inset 3 give
            // 2 * 14 + 3 = 31.
            style.setPaddingTop(lines.length * (boldFont.getHeight() + style.getInsets().getTop()) + style.getInsets().getBottom());
        } else {
            style.setPaddingTop(0);
        }
        // The extra 2 leaves room for the one-pixel border drawn on each side in paintItem.
        boxStyle.setPaddingTop(font.getHeight() + boxStyle.getInsets().getVertical() + 2);
        height = style.getPaddingTop() + boxStyle.getPaddingTop() + labelStyle.getInsets().getVertical();
    }

    /**
     * Callers run this only while lines is null, so the wrap is computed once and reused by later
     * layouts and paints.
     */
    private void wrapText(String message) {
        if (message.length() > 0) {
            int wrapWidth = width - labelStyle.getInsets().getHorizontal() - style.getInsets().getHorizontal();
            lines = boldFont.wrapText(message, wrapWidth);
        } else {
            // An empty label still yields one empty line, so lines.length is at least 1.
            lines = new String[1];
            lines[0] = "";
        }
    }

    @Override
    public final void attachStyle(MenuCanvas menu) {
        super.attachStyle(menu);

        // A null menu leaves boxStyle as it was.
        if (menu != null) {
            this.boxStyle = menu.getStyle().getDisabledStyle();
        }
    }
}
