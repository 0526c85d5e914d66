/*
 * A mutable holder for a style's colors, padding, spacing and an Insets object; ImageItem reads
 * these values when measuring and painting.
 */
package unnamed;

public final class StyleSettings {
	/**
	 * The defaults apply until a setter runs; the colors are ints passed as they are to
	 * Graphics.setColor.
	 */
	private int bgColor = 0xffffff;
	private int fgColor = 0x00ffff;
	private int borderColor = 0xcccccc;
	private int shadowColor = 0x000000;
	/**
	 * Returned by getInsets; the no-argument constructor creates a fresh Insets.
	 */
	private Insets font;

	/**
	 * ImageItem uses paddingLeft as a placeholder width and paddingTop as a minimum height.
	 */
	private int paddingLeft = 0;
	private int paddingTop = 0;
	private int spacing = 0;

	public StyleSettings() {
		font = new Insets();
	}

	/**
	 * Stores a reference to the given Insets instead of creating a new one.
	 */
	public StyleSettings(final Insets font) {
		this.font = font;
	}

	public final int getBgColor() {
		return bgColor;
	}

	public final void setBgColor(final int bgColor) {
		this.bgColor = bgColor;
	}

	public final Insets getInsets() {
		return font;
	}

	public final int getPaddingTop() {
		return paddingTop;
	}

	public final void setPaddingTop(final int paddingTop) {
		this.paddingTop = paddingTop;
	}

	public final int getFgColor() {
		return fgColor;
	}

	public final void setFgColor(final int fgColor) {
		this.fgColor = fgColor;
	}

	public final int getBorderColor() {
		return borderColor;
	}

	public final void setBorderColor(final int borderColor) {
		this.borderColor = borderColor;
	}

	public final int getShadowColor() {
		return shadowColor;
	}

	public final void setShadowColor(final int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public final int getPaddingLeft() {
		return paddingLeft;
	}

	public final void setPaddingLeft(final int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public final int getSpacing() {
		return spacing;
	}

	public final void setSpacing(final int spacing) {
		this.spacing = spacing;
	}
}
