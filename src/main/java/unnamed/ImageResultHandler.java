/*
 * Gives a downloaded Image to the owning ImageViewCanvas. Whether or not a usable image arrived,
 * it then calls showImage.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class ImageResultHandler implements ResultCallback
{
	private final ImageViewCanvas owner;
	
	ImageResultHandler(ImageViewCanvas owner)
	{
		this.owner = owner;
	}
    public final void onResult(final Object obj)
    {
        if (obj != null && obj instanceof Image) {
            ImageViewCanvas.setImage(owner, (Image)obj);
        }
        owner.showImage();
    }
}
