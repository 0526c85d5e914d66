/*
 * Paints a list row with a bold title block above a regular text block, after laying out both
 * through layoutText. When the row is selected, it fills a highlight with the container's
 * foreground colour and draws all text in black (colour 0) over it. Otherwise the text is drawn in
 * whatever colour the Graphics already holds. Each block is placed at the item origin plus the
 * container insets plus that block's own insets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabelValueItem extends TextItem {

	public LabelValueItem(String code, String label, String text) {
		super(code, label, text);
	}

	public void paint(int x, int y, Graphics g) {

		// Layout runs first so that titleLines, textLines and the block padding are current before
		// any coordinates are computed from them.
		this.layoutText();
		int tx = 0, ty = 0, i = 0;

		// Draw selection highlight
		if (this.selected) {
			g.setColor(this.container.getFgColor());
			g.fillRect(this.getX(), this.getY(), this.width - this.container.getInsets().getRight(), this.height);
		}

		// Draw each title text line
		if (this.title.length() > 0) {

			tx = this.getX() + this.container.getInsets().getLeft() + this.titleBlock.getInsets().getLeft();
			ty = this.getY() + this.container.getInsets().getTop() + this.titleBlock.getInsets().getTop();

			if (this.selected) {
				for (i = 0; i < this.titleLines.length; i++) {
	
					g.setColor(0);
					this.boldFont.drawText(this.titleLines[i], tx, ty + (i * (this.boldFont.getHeight() + this.titleBlock.getSpacing())), 0, g);
				}
			} else {
				for (i = 0; i < this.titleLines.length; i++)
					this.boldFont.drawText(this.titleLines[i], tx, ty + (i * (this.boldFont.getHeight() + this.titleBlock.getSpacing())), 0, g);
			}
		}

		// Draw each text line
		if (this.text.length() > 0) {

			tx = this.getX() + this.container.getInsets().getLeft() + this.textBlock.getInsets().getLeft();
			// The text block starts below the title by the title block's top padding, which acts
			// as the title's height here.
			ty = this.getY() + this.container.getInsets().getTop() + this.titleBlock.getPaddingTop()
					+ this.textBlock.getInsets().getTop();

			if (this.selected) {

				for (i = 0; i < this.textLines.length; i++) {

					g.setColor(0);
					// Text lines are spaced by the text block's line spacing, as title lines are.
					this.font.drawText(this.textLines[i], tx, ty + (i * (this.font.getHeight() + this.textBlock.getSpacing())), 0, g);
				}
			} else {
				for (i = 0; i < this.textLines.length; i++) {
					this.font.drawText(this.textLines[i], tx, ty + (i * (this.font.getHeight() + this.textBlock.getSpacing())), 0, g);
				}
			}
		}
	}
}
