/*
 * Draws a wrapped label as a list row, filling its background with the label style's foreground
 * colour when selected and its background colour otherwise. refreshLayout wraps the label on first
 * use and derives the row height from the line count; paintItem then draws those lines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextBlockItem extends BaseListItem {

	public TextBlockItem(String code, String label) {

		super(code, label);
	}

	public void paintItem(int x, int y, Graphics g) {

		this.refreshLayout();
		if (this.lines == null) this.wrapText(this.label);

		// Draw selection highlight
		g.setColor((this.selected ? this.labelStyle.getFgColor() : this.labelStyle.getBgColor()));
		g.fillRect(x, y, this.width, this.height);

		if (this.label.length() != 0) {

			int textY = 0, textX = x + this.labelStyle.getInsets().getLeft() + this.style.getInsets().getLeft(); 

			// Draw each text line
			for (int i = 0; i < this.lines.length; i++) {

				textY = y + this.labelStyle.getInsets().getTop() + (i * (this.font.getHeight() + this.style.getInsets().getTop()));
				this.font.drawText(this.lines[i], textX, textY, 0, g);
			}
		}
	}

	protected void refreshLayout() {

		// The label is wrapped only once, against the width at that time, and later width changes
		// keep the old lines.
		if (this.lines == null) this.wrapText(this.label);

		// Reset formating
		if (this.label.length() > 0)
			this.style.setPaddingTop((this.lines.length * (this.font.getHeight() + this.style.getInsets().getTop())) + this.style.getInsets().getBottom());
		else this.style.setPaddingTop(0);

		this.height = this.style.getPaddingTop() + this.labelStyle.getInsets().getVertical();
	}

	private void wrapText(String label) {

		// Wrap the label text
		if (label.length() > 0) {

			int labelWidth = (this.width - this.labelStyle.getInsets().getRight()) - this.style.getInsets().getRight();
			this.lines = this.font.wrapText(label, labelWidth);
		} else this.lines = new String[] { "" };
	}
}
