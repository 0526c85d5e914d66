/*
 * Menu item that paints a square box at its left, draws a check mark inside when checked, and
 * places wrapped label text after the box. Each paint first recomputes the height through
 * updateLayout and rewraps the label, so width and style changes show on the next paint. wrapText
 * sets textOffset, which both narrows the wrap width and shifts the text right past the box. A
 * selected item grows to show every wrapped line; an unselected one shows only the first line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CheckItem extends MenuItem {

	private boolean checked;
	private int wrapWidth;
	private int textOffset;

	public final void setChecked(boolean aCheckFlag) {
		checked = aCheckFlag;
	}

	public final boolean isChecked() {
		return checked;
	}

	public final void paint(int x, int y, Graphics g) {
		updateLayout();
		wrapText(label);
		int fillColor = selected ? style.getFgColor() : style.getBgColor();
		g.setColor(fillColor);
		g.fillRect(x, y, width, height);

		int left = x + style.getInsets().getLeft();
		int top = y + style.getInsets().getTop();
		g.setColor(0x4A4D4A);
		// The box side is the font height, so it is as tall as one text line.
		g.drawRect(left, top, font.getHeight() - 1, font.getHeight() - 1);

		if (checked) {
			// draw check
			left = x + style.getInsets().getLeft();
			top = y + style.getInsets().getTop();
			g.setColor(0x393C39);
			// bottom slope
			g.drawLine(left + 2, top + 5, left + 2, top + 5 + 2);
			// Each segment is three pixels tall; their tops step down from top+5 to top+7 at
			// column left+4, then rise to top+3 at left+8, tracing the check shape at fixed pixel
			// offsets.
			g.drawLine(left + 2 + 1, top + 5 + 1, left + 2 + 1, top + 5 + 2
					+ 1);
			g.drawLine(left + 2 + 2, top + 5 + 2, left + 2 + 2, top + 5 + 2
					+ 2);
			g.drawLine(left + 2 + 3, top + 5 + 1, left + 2 + 3, top + 5 + 2
					+ 1);

			// top slope
			g.drawLine(left + 2 + 4, top + 5, left + 2 + 4, top + 5 + 2);
			g.drawLine(left + 2 + 5, top + 5 - 1, left + 2 + 5, top + 5 + 2
					- 1);
			g.drawLine(left + 2 + 6, top + 5 - 2, left + 2 + 6, top + 5 + 2
					- 2);
		}

		if (selected) {
			for (int i = 0; i < lines.length; i++) {
				font.drawText(lines[i], x
						+ (style.getInsets().getTop() + textOffset), y
						+ style.getInsets().getLeft() + i
						* (font.getHeight() + style.getInsets().getVertical()),
						0, g);
			}
		} else {
			font.drawText(lines[0], x
					+ (style.getInsets().getTop() + textOffset), y
					+ style.getInsets().getLeft(), 0, g);
		}
	}

	public final void setLabel(String aText) {
		label = aText;
		wrapText(aText);
	}

	protected final void updateLayout() {
		int iconHeight = 0;
		int nameHeight = 0;
		if (icon != null) {
			iconHeight = icon.getHeight();
		}

		if (lines == null) {
			wrapText(label);
		}

		// name blocks height
		if (selected) {
			// Example: 3 lines, font height 12 and vertical insets 4 give 3 * 16 = 48.
			nameHeight = lines.length
					* (font.getHeight() + style.getInsets().getVertical());
		} else {
			nameHeight = font.getHeight() + style.getInsets().getVertical();
		}

		// get height for item CheckBox
		height = iconHeight > nameHeight ? iconHeight : nameHeight;
	}

	private void wrapText(String aText) {
		// Example: font height 12 and top inset 2 give textOffset 14; with width 100 the text
		// wraps to 86.
		textOffset = font.getHeight() + style.getInsets().getTop();
		wrapWidth = width - textOffset;
		// An empty label still yields one empty line, so lines[0] always exists for painting.
		if (aText.length() > 0) {
			lines = font.wrapText(aText, wrapWidth);
		} else {
			lines = new String[] { "" };
		}
	}
}
