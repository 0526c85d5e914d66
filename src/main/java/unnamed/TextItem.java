/*
 * Base for list items that show a bold title over wrapped body text and measure their own height.
 * attachStyle must run before layoutText or getHeight, since it takes the container, title and
 * text StyleSettings from the parent's style set. layoutText uses those objects' padding values as
 * storage: paddingLeft holds a block's width and paddingTop its height. Because these objects come
 * from the parent, other items using the same styles may overwrite the values.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class TextItem extends BaseItem
{
	protected StyleSettings titleBlock;
	protected StyleSettings textBlock;
	protected StyleSettings container;

	protected String[] titleLines = null;
	protected String[] textLines = null;

	protected String title;
	protected String text;

	public TextItem(String key, String title, String text)
	{
		this.key = key;
		this.title = title;
		this.text = text;
	}

	public final void attachStyle(MenuCanvas parent)
	{
		super.attachStyle(parent);

		if (parent != null)
		{
			this.container = parent.getStyle().getMarginStyle();
			this.titleBlock = parent.getStyle().getPaddingStyle();
			this.textBlock = parent.getStyle().getBorderStyle();
		}
	}

	/**
	 * A block's height is lines times font height, plus spacing between lines, plus vertical
	 * insets. For example, 2 lines with font height 12, spacing 2 and vertical insets 3 give 24 +
	 * 2 + 3 = 29. The wrap width is the block width minus the block's own horizontal insets.
	 */
	protected final void layoutText()
	{
		if (title.length() > 0)
		{
			titleBlock.setPaddingLeft(width - container.getInsets().getHorizontal());
			titleLines = boldFont.wrapText(title, titleBlock.getPaddingLeft() - titleBlock.getInsets().getHorizontal());

			titleBlock.setPaddingTop(titleLines.length * boldFont.getHeight() + (titleLines.length - 1) * titleBlock.getSpacing() + titleBlock.getInsets().getVertical());
		}
		else
		{
			// An empty title becomes one empty line with zero width and height, so it adds nothing
			// to the total.
			titleLines = new String[]{""};
			titleBlock.setPaddingTop(0);
			titleBlock.setPaddingLeft(0);
		}

		if (text.length() > 0)
		{
			textBlock.setPaddingLeft(width - container.getInsets().getHorizontal());
			textLines = font.wrapText(text, textBlock.getPaddingLeft() - textBlock.getInsets().getHorizontal());

			textBlock.setPaddingTop(textLines.length * font.getHeight() + (textLines.length - 1) * textBlock.getSpacing() + textBlock.getInsets().getVertical());
		}
		else
		{
			textLines = new String[]{""};
			textBlock.setPaddingTop(0);
			textBlock.setPaddingLeft(0);
		}

		int h = titleBlock.getPaddingTop() + textBlock.getPaddingTop();

		// Container insets are added only when something is shown, so an item with empty title and
		// text has height 0.
		if (h > 0)
		{
			h += container.getInsets().getVertical();
		}

		container.setPaddingTop(h);
		height = h;
	}

	/**
	 * Lays out again on every call, so changes to title, text or width appear in the next result.
	 */
	public int getHeight()
	{
		layoutText();

		return height;
	}

	public abstract void paint(int x, int y, Graphics g);
}
