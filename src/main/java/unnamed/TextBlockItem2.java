/*
 * Draws a focusable menu row whose label is wrapped once and cached in lines. paint calls
 * updateLayout first, so the wrapped lines and the height are ready before drawing, and setLabel
 * clears the cache so the next paint wraps the label again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A focusable list row: an optional icon beside the wrapped label, filled with the foreground
 * colour while it has focus.
 */
public final class TextBlockItem2 extends MenuItem {

    public TextBlockItem2(String key, String label) {
        this(key, label, null);
    }

    public TextBlockItem2(String key, String label, Image icon) {
        super(label, icon);
        this.key = key;
    }

    public final void paint(int x, int y, Graphics g) {
        updateLayout();
        g.setColor(selected ? style.getFgColor() : style.getBgColor());
        g.fillRect(x, y, width, height);
        int textX = x + style.getInsets().getLeft();
        if (icon != null) {
            g.drawImage(icon, textX, y + style.getInsets().getTop(), Graphics.TOP | Graphics.LEFT);
            // The text starts after the icon plus one more left inset, which serves as a gap.
            textX += icon.getWidth() + style.getInsets().getLeft();
        }
        for (int i = 0; i < lines.length; i++) {
            font.drawText(lines[i], textX, y + style.getInsets().getTop() + i * font.getHeight(), 0, g);
        }
    }

    public final void setLabel(String text) {
        label = text;
        lines = null;
    }

    protected final void updateLayout() {
        int iconWidth = icon == null ? 0 : icon.getWidth() + style.getInsets().getLeft();
        if (lines == null) {
            // The wrap width is the row width minus the canvas content offset, the icon column and
            // the horizontal insets. Within this class only setLabel causes a new wrap.
            lines = font.wrapText(label, width - canvas.getContentLeft() - iconWidth - style.getInsets().getHorizontal());
        }
        int textHeight = lines.length * font.getHeight();
        int iconHeight = icon == null ? 0 : icon.getHeight();
        // The height is the taller of the text block and the icon, plus the vertical insets. For
        // example, 3 lines of 12 px beside a 20 px icon with 4 px of vertical insets gives 40.
        height = (textHeight > iconHeight ? textHeight : iconHeight) + style.getInsets().getVertical();
    }
}
