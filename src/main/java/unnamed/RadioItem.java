/*
 * Draws a list item as a circle with an optional filled mark, followed by wrapped label text; the
 * checked flag and group name are plain state that the owning screen sets and reads. Each paint
 * recomputes the layout: wrapText derives the text offset and wrap width from the item width, and
 * refreshLayout sets the height from the wrapped lines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RadioItem extends BaseListItem {

	private boolean checked;
	/**
	 * Gap from the item's left inset to the text: 5 plus the font height, which leaves room for
	 * the circle.
	 */
	private int textOffset;
	/**
	 * Empty when the two-argument constructor is used; it is only stored and returned.
	 */
	private String group;

	public RadioItem(String itemId, String itemText) {
		super(itemId, itemText);
		this.checked = false;
		this.group = "";
	}

	public RadioItem(String itemId, String itemText, String group) {
		super(itemId, itemText);
		this.checked = false;
		this.group = group;
	}

	public String getGroup() {
		return group;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean b) {
		checked = b;
	}

	public void paintItem(int x, int y, Graphics g) {
		refreshLayout();
		wrapText(this.label);

		// The selected item gets a background filled in the label style's background color.
		if (super.selected) {
			g.setColor(this.labelStyle.getBgColor());
			g.fillRect(x, y, this.width, this.height);
		}

		int circleX = x + this.labelStyle.getInsets().getLeft() + this.style.getInsets().getLeft();
		int circleY = y + this.labelStyle.getInsets().getTop() + this.style.getInsets().getTop();

		// Draw radio circle border
		g.setColor(0x4A4D4A);
		// Circle diameter follows the font size code: 1 gives 12, 3 gives 14, 5 gives 16, and any
		// other size draws no circle.
		if (font.getSize() == 1) {
			g.drawArc(circleX, circleY, 12, 12, 0, 360);
		} else if (font.getSize() == 3) {
			g.drawArc(circleX, circleY, 14, 14, 0, 360);
		} else if (font.getSize() == 5) {
			g.drawArc(circleX, circleY, 16, 16, 0, 360);
		}

		// Draw selected indicator (filled dot)
		if (checked) {
			// The mark is three overlapping rectangles forming a rounded square; at size 1 they
			// cover a 7 by 7 area starting 3 pixels right of and below the circle's corner.
			int checkX = circleX + 3;
			int checkY = circleY + 5;
			g.setColor(0x393C39);

			if (font.getSize() == 1) {
				g.fillRect(checkX, checkY, 7, 3);
				g.fillRect(checkX + 2, checkY - 2, 3, 7);
				g.fillRect(checkX + 1, checkY - 1, 5, 5);
			} else if (font.getSize() == 3) {
				g.fillRect(checkX, checkY, 9, 5);
				g.fillRect(checkX + 2, checkY - 2, 5, 9);
				g.fillRect(checkX + 1, checkY - 1, 7, 7);
			} else if (font.getSize() == 5) {
				g.fillRect(checkX, checkY, 11, 7);
				g.fillRect(checkX + 2, checkY - 2, 7, 11);
				g.fillRect(checkX + 1, checkY - 1, 9, 9);
			}
		}

		int textX = x + this.labelStyle.getInsets().getLeft() + this.textOffset
				+ this.style.getInsets().getLeft();

		// Line i is drawn at circleY + i * (font height + spacing), so the first line is level
		// with the top of the circle.
		for (int i = 0; i < this.lines.length; i++) {
			font.drawText(this.lines[i],
					textX, circleY + i * (font.getHeight() + this.style.getSpacing()), 0, g);
		}
	}

	/**
	 * Height is lines times font height, plus spacing between lines, plus both styles' vertical
	 * insets; for example 2 lines of height 14 with spacing 2 and insets 4 and 2 give 28 + 2 + 6 =
	 * 36, which is also stored as the label style's top padding.
	 */
	protected void refreshLayout() {
		if (lines == null) {
			wrapText(this.label);
		}

		int labelHeight = 0;
		labelHeight += this.lines.length * font.getHeight();
		labelHeight += (this.lines.length - 1) * this.style.getSpacing();
		labelHeight += this.labelStyle.getInsets().getVertical()
				+ this.style.getInsets().getVertical();
		this.labelStyle.setPaddingTop(labelHeight);
		this.height = labelHeight;
	}

	private void wrapText(String text) {
		// With width 200, font height 15 and label insets 4, the offset is 20 and the width stored
		// in the style's left padding is 176. Wrapping then also subtracts the style's own
		// horizontal insets, and empty text yields one empty line so the height still counts one
		// line.
		this.textOffset = 5 + font.getHeight();
		this.style.setPaddingLeft(this.width - this.textOffset
				- this.labelStyle.getInsets().getHorizontal());
		if (text.length() > 0) {
			this.lines = font.wrapText(text, this.style
					.getPaddingLeft()
					- this.style.getInsets().getHorizontal());
		} else {
			this.lines = new String[]{""};
		}
	}
}
