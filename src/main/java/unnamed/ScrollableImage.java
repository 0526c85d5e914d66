/*
 * Shows a window of an image that may be larger than the view, scrolled in 20-pixel steps. paint
 * fills the background, draws the crop starting at offsetX/offsetY in the view's top-left corner,
 * and adds an arrow on each edge that has more image beyond it. With no image it draws the caption
 * instead. scrollHorizontal and scrollVertical only change the two offsets, keeping them inside
 * the image, so a scroll shows on the next paint call.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollableImage {
    private Image image;
    private Image arrowImage;
    private Image visibleImage;
    private String caption;
    private TextFont textRenderer;
    private StyleSettings theme;
    /**
     * Filled from the image in the constructor. They stay 0 when the image is null, and then no
     * forward scroll can move an offset.
     */
    private int imageHeight;
    private int imageWidth;
    private int viewHeight;
    private int viewWidth;
    /**
     * Top-left corner of the view within the image. The scroll methods keep offsetX + viewWidth <=
     * imageWidth whenever the image is wider than the view, and likewise for Y.
     */
    private int offsetX;
    private int offsetY;

    public ScrollableImage(Image image, int viewWidth, int viewHeight, String caption, StyleSettings theme, TextFont textRenderer) {
        this.textRenderer = textRenderer;
        this.theme = theme;
        this.image = image;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.caption = caption;
        if (image != null) {
            this.imageWidth = image.getWidth();
            this.imageHeight = image.getHeight();
        }
        this.offsetX = 0;
        this.offsetY = 0;
    }

    public final void paint(Graphics graphics) {
        // tô nền màu
        graphics.setColor(this.theme.getBgColor());
        graphics.fillRect(0, 0, this.viewWidth, this.viewHeight);

        // khởi tạo image mũi tên
        if (this.arrowImage == null) {
            // The arrow is loaded once and then kept. If loading fails it stays null, paint tries
            // again next time, and the view is drawn without arrows.
            try {
                this.arrowImage = Image.createImage("/image/arrow.png");
            } catch (IOException ioException) {
                this.arrowImage = null;
            }
        }

        this.visibleImage = null;
        if (this.image != null) {
            // xác định kích thước chùm visible
            int w = this.viewWidth;
            int h = this.viewHeight;
            // The crop is capped at the image size. A 100x80 image in a 240x320 view gives w = 100
            // and h = 80, and since such an image cannot scroll, the offsets stay 0.
            if (this.imageWidth < this.viewWidth) {
                w = this.imageWidth;
            }
            if (this.imageHeight < this.viewHeight) {
                h = this.imageHeight;
            }
            // cắt phần ảnh muốn đưa ra
            Image i = Image.createImage(this.image);
            this.visibleImage = Image.createImage(i, this.offsetX, this.offsetY, w, h, 0);
            System.gc();
        }

        if (this.visibleImage != null) {
            // hiển thị phần ảnh muốn đưa ra
            graphics.drawImage(this.visibleImage, 0, 0, Graphics.LEFT | Graphics.TOP);

            // hiển thị mũi tên điều hướng
            if (this.arrowImage != null) {
                Image i = null;
                // Each arrow sits one arrow-height in from its edge. The arrow image is drawn
                // unchanged for the bottom edge and mirrored or rotated for the other three.
                int arrowInset = this.arrowImage.getHeight();
                int viewRight = this.offsetX + this.viewWidth;
                int viewBottom = this.offsetY + this.viewHeight;
                if (this.offsetX > 0) {
                    i = Image.createImage(this.arrowImage, 0, 0, this.arrowImage.getWidth(),
                                                    this.arrowImage.getHeight(), Sprite.TRANS_MIRROR_ROT90);
                    graphics.drawImage(i, arrowInset, this.viewHeight/2, Graphics.HCENTER | Graphics.VCENTER);
                }
                if (this.offsetY > 0) {
                    i = Image.createImage(this.arrowImage, 0, 0, this.arrowImage.getWidth(),
                                                    this.arrowImage.getHeight(), Sprite.TRANS_MIRROR_ROT180);
                    graphics.drawImage(i, this.viewWidth/2, arrowInset, Graphics.HCENTER | Graphics.VCENTER);
                }
                if (viewRight < this.imageWidth) {
                    i = Image.createImage(this.arrowImage, 0, 0, this.arrowImage.getWidth(),
                                                    this.arrowImage.getHeight(), Sprite.TRANS_MIRROR_ROT270);
                    graphics.drawImage(i, this.viewWidth - arrowInset, this.viewHeight/2, Graphics.HCENTER | Graphics.VCENTER);
                }
                if (viewBottom < this.imageHeight) {
                    i = Image.createImage(this.arrowImage, 0, 0, this.arrowImage.getWidth(),
                                                    this.arrowImage.getHeight(), Sprite.TRANS_NONE);
                    graphics.drawImage(i, this.viewWidth/2, this.viewHeight - arrowInset, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        } else {
            // Reached when there is no image, or when the crop could not be made.
            this.textRenderer.drawText(this.caption, this.viewWidth/2, this.theme.getInsets().getVertical(), 2, graphics);
        }
    }

    public final void scrollHorizontal(int direction) {
        if (direction < 0) { // cuộn lùi
            if (this.offsetX > 0) {
                // Moving back is clamped at 0. With offsetX = 15, a step would give -5, so offsetX
                // becomes 0.
                if ((this.offsetX - 20) < 0) {
                    this.offsetX = 0;
                } else {
                    this.offsetX -= 20;
                }
            }
        } else if (direction > 0) { // cuộn tới
            // Example with imageWidth 300 and viewWidth 240. From offsetX 40, since 280 + 20 <=
            // 300, offsetX becomes 60. From 50, since 290 + 20 > 300, it snaps to 60. At 60 the
            // view reaches the right edge and nothing moves.
            if ((this.offsetX + this.viewWidth) < this.imageWidth) {
                if ((this.offsetX + this.viewWidth + 20) <= this.imageWidth) {
                    this.offsetX += 20;
                } else {
                    this.offsetX = this.imageWidth - this.viewWidth;
                }
            }
        }
    }

    public final void scrollVertical(int direction) {
        if (direction < 0) { // cuộn lên
            if (this.offsetY > 0) {
                if ((this.offsetY - 20) < 0) {
                    this.offsetY = 0;
                } else {
                    this.offsetY -= 20;
                }
            }
        } else if (direction > 0) { // cuộn xuống
            // The same clamping as scrollHorizontal, using offsetY, viewHeight and imageHeight.
            if ((this.offsetY + this.viewHeight) < this.imageHeight) {
                if ((this.offsetY + this.viewHeight + 20) <= this.imageHeight) {
                    this.offsetY += 20;
                } else {
                    this.offsetY = this.imageHeight - this.viewHeight;
                }
            }
        }
    }
}
