/*
 * Abstract base for list rows that keep a label, optional wrapped lines and two styles taken from
 * the owning canvas's style. Subclasses supply painting and refreshLayout. The hit tests and
 * getItemHeight call refreshLayout before they read height and width, so they measure the current
 * size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseListItem extends BaseItem {
	protected String label;
	protected String[] lines = null;
	protected StyleSettings labelStyle;
	protected StyleSettings style;
	protected boolean visible = true;

	public BaseListItem(final String key, final String label) {
		this.key  = key;
		this.label = label;
	}

	public abstract void paintItem(final int x, final int y, final Graphics graphics);

	protected abstract void refreshLayout();

	/**
	 * A hidden item returns true. Otherwise it is a hit when x lies between the content left edge
	 * and the canvas width and the row's span y..y+height overlaps the area from content top to
	 * the bottom bar; e.g. a 20-pixel row at y=-10 still hits when top is 0.
	 */
	public final boolean isTouchHit(final int x, final int y) {
		if (!visible) {
			return true;
		}

		refreshLayout();

		boolean flag;

		final int left = canvas.getContentLeft();
		final int top = canvas.getContentTop();
		final int right = canvas.getWidth();
		final int bottom = canvas.getHeight();
		final int height = this.height;

		flag = false;
		if (x >= left && x <= right) {
		if (y + height >= top && y <= bottom - canvas.getBottomBarHeight()) {
			flag = true;
		}
		}

		return flag;
	}

	/**
	 * Unlike isTouchHit, the whole row must fit: x+width within the right edge and y+height at or
	 * above the bottom bar, so a 20-pixel row at y=-10 is not inside when top is 0.
	 */
	public final boolean isSelectionInside(final int x, final int y) {
		if (!visible) {
			return true;
		}

		refreshLayout();

		boolean flag;

		final int left   = canvas.getContentLeft();
		final int top    = canvas.getContentTop();
		final int right  = canvas.getWidth();
		final int bottom = canvas.getHeight();
		final int height = this.height;
		final int width  = this.width;

		flag = false;
		if (x >= left && x + width <= right) {
		if (y >= top && y + height <= bottom - canvas.getBottomBarHeight()) {
			flag = true;
		}
		}

		return flag;
	}

	public final String getLabel() {
		return label;
	}

	public final int getItemHeight() {
		refreshLayout();
		return height;
	}

	/**
	 * The label style comes from the canvas's selected style and the item style from its pressed
	 * style; a null canvas leaves both unchanged.
	 */
	public void attachStyle(final MenuCanvas menuScreen) {
		super.attachStyle(menuScreen);
		if (menuScreen != null) {
			labelStyle = menuScreen.getStyle().getSelectedStyle();
			style = menuScreen.getStyle().getPressedStyle();
		}
	}
}
