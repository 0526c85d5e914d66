package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextBlockItem extends BaseListItem {

	public TextBlockItem(String code, String label) {

		super(code, label);
	}

	/**
	 * refreshLayout runs first so the highlight rectangle uses the current height.
	 */
	public void paint(int x, int y, Graphics g) {

		this.refreshLayout();
		if (this.lines == null) this.wrapText(this.label);

		// Draw selection highlight
		g.setColor((this.selected ? this.labelStyle.getSelectedColor() : this.labelStyle.getBackgroundColor()));
		g.fillRect(x, y, this.width, this.height);

		if (this.label.length() != 0) {

			int text_y_position = 0, text_x_position = x + this.labelStyle.getSpacing().getLeft() + this.style.getSpacing().getLeft(); 

			// Draw each text line
			for (int i = 0; i < this.lines.length; i++) {

				// With top spacing 2, font height 12 and style top 3, line i is drawn at y + 2 + i
				// * 15.
				text_y_position = y + this.labelStyle.getSpacing().getTop() + (i * (this.font.getHeight() + this.style.getSpacing().getTop()));
				this.font.drawText(this.lines[i], text_x_position, text_y_position, 0, g);
			}
		}
	}

	/**
	 * lines are wrapped only once, so the width at first wrap decides the line breaks. An empty
	 * label gets style height 0, and only the label's vertical spacing remains.
	 */
	protected void refreshLayout() {

		if (this.lines == null) this.wrapText(this.label);

		// Reset formating
		if (this.label.length() > 0)
			this.style.setHeight((this.lines.length * (this.font.getHeight() + this.style.getSpacing().getTop())) + this.style.getSpacing().getBottom());
		else this.style.setHeight(0);

		this.height = this.style.getHeight() + this.labelStyle.getSpacing().getVertical();
	}

	private void wrapText(String label) {

		// Wrap the label text
		if (label.length() > 0) {

			int labelWidth = (this.width - this.labelStyle.getSpacing().getRight()) - this.style.getSpacing().getRight();
			this.lines = this.font.wrap(label, labelWidth);
		} else this.lines = new String[] { "" };
	}
}
