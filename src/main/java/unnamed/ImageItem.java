/*
 * A list row that shows a remote image and draws its title text in a filled box until the image
 * arrives. The constructor starts a background ImageLoader that reports back through onResult. A
 * delivered Image replaces the placeholder, updates the height and asks the canvas to repaint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends TextItem implements ResultCallback {
	private Image image;
	private int imageWidth = -1;
	private int imageHeight = -1;

	public ImageItem(final String id, final String label, final String url, final int width, final int height) {
		super(id, label, "");

		imageWidth = width;
		imageHeight = height;
		
		final ImageLoader loader = new ImageLoader(this, url, this);
		final Thread thread		  = new Thread(loader);
		try {
			thread.start(); 
		} catch (Exception e) {
		}
	}

	/**
	 * getHeight is called for its side effect of refreshing this.height before the fill uses it.
	 */
	public final void paint(final int x, final int y, final Graphics graphics) {
		layoutText();
		getHeight();
		int left, top;

		if (image != null) {
			// The image is centred using the requested width, not the loaded image's own width.
			left = (this.width - imageWidth) / 2;
			top  = y + container.getInsets().getTop();
			graphics.drawImage(image, left, top, Graphics.TOP | Graphics.LEFT);
		} else if (title.length() > 0) { 
			int totalWidth;
			// Left padding is the box width unless it exceeds the image width, in which case the
			// box becomes image width plus horizontal insets; e.g. padding 80, width 60, insets 10
			// gives 70.
			if ((totalWidth = titleBlock.getPaddingLeft()) > imageWidth) {
				totalWidth = imageWidth + titleBlock.getInsets().getHorizontal();
			}
			left = (this.width - totalWidth) / 2;
			graphics.setColor(titleBlock.getFgColor());
			graphics.fillRect(left, y + container.getInsets().getTop(), totalWidth, this.height);
			int lineX, lineY;
			for (int i = 0; i < titleLines.length; i++) {
				// Each title line is centred across the full row width and stacked by font height
				// plus spacing.
				lineX = this.width - font.stringWidth(titleLines[i]);
				lineX /= 2;
				lineY = y + container.getInsets().getTop() + titleBlock.getInsets().getTop() + i * (font.getHeight() + titleBlock.getSpacing());

				font.drawText(titleLines[i], lineX, lineY, 0, graphics);
			}
		}
	}

	public final int getHeight() {
		// Height is the larger of the title block's top padding and the image height, plus
		// vertical insets.
		int totalHeight	= titleBlock.getPaddingTop();
		if (totalHeight < imageHeight) {
			totalHeight = imageHeight;
		}
		this.height = totalHeight + container.getInsets().getVertical();
		return height;
	}

	/**
	 * Any non-Image result clears the image, so paint falls back to the placeholder.
	 */
	public final void onResult(final Object data) {
		if (data != null && data instanceof Image) {
			image = (Image) data;
			imageHeight = image.getHeight();
			this.canvas.repaint();
		} else {
			image = null;
		}
	}

}
