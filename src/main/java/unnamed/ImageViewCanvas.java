/*
 * Full-screen canvas that shows a scrollable image above a bottom bar carrying one label.
 * buildNoImageMessage sets the two labels and requests the image with an ImageResultHandler; the
 * image arrives through setImage, and showImage wraps it in a ScrollableImage sized to the area
 * above the bar and makes this canvas current. Arrow keys scroll that view and the right soft key
 * calls back on the controller.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageViewCanvas extends Canvas {

   private Display display;
   private TuyenSinhController controller;

   private Image image;
   private ScrollableImage imageView;
   private RankedItem item;
   private TextFont normalFont;
   private TextFont boldFont;
   private StyleSettings barStyle;
   private StyleSettings theme;
   private int screenWidth;
   private int contentHeight;
   private String[] labels;


   public ImageViewCanvas(TuyenSinhController controller, Display display, RankedItem item) {
      setFullScreenMode(true);
      this.controller = controller;
      this.display = display;
      this.item = item;
      this.normalFont = controller.getNormalFont();
      this.boldFont = controller.getBoldFont();
      this.barStyle = controller.getStyle().getTextStyle();
      this.theme = controller.getStyle().getFocusStyle();
      // The bar style's paddingTop is reused as the bar height: one bold line plus vertical
      // insets. With bold height 16 and vertical insets 4 it is 20, so on a 320-pixel screen
      // contentHeight is 300 and the bar spans rows 300 to 320.
      this.barStyle.setPaddingTop(this.boldFont.getHeight()+this.barStyle.getInsets().getVertical());
      this.screenWidth = getWidth();
      this.contentHeight = getHeight() - this.barStyle.getPaddingTop();
   }

   /**
    * labels must already be set, since labels[0] is handed to the view; buildNoImageMessage is the
    * only method here that sets them.
    */
   protected final void showImage() {
      this.imageView = new ScrollableImage(this.image, this.screenWidth, this.contentHeight, this.labels[0], this.theme, this.normalFont);
      display.setCurrent(this);
   }

   public final void buildNoImageMessage() {
      this.labels = new String[]{"Không có hình", "Trở về"};
      if(this.item != null) {
         RequestBuilder.loadNewsImage(this.controller, 1, this.item.getNewsId(), this.item.getId(), new ImageResultHandler(this));
      }

   }

   /**
    * Arrow keys rely on imageView, which only showImage creates; each moves the view one step in
    * that direction and repaints, and any other key is ignored.
    */
   public final void keyPressed(int keyCode) {
      if(keyCode == SoftKeyDetector.findRightSoftKey(this)) {
         this.controller.back(0);
      } else {
         int gameAction = this.getGameAction(keyCode);
         if(gameAction == Canvas.UP) {
            this.imageView.scrollVertical(-1);
            this.repaint();
         } else if(gameAction == Canvas.LEFT) {
            this.imageView.scrollHorizontal(-1);
            this.repaint();
         } else if(gameAction == Canvas.RIGHT) {
            this.imageView.scrollHorizontal(1);
            this.repaint();
         } else if(gameAction == Canvas.DOWN) {
            this.imageView.scrollVertical(1);
            this.repaint();
         }
      }

   }

   /**
    * The image view is painted first, then the bar is filled over the bottom paddingTop rows and
    * labels[1] is drawn from its right inset, so the bar sits on top of anything drawn there.
    */
   protected final void paint(Graphics g) {
      setFullScreenMode(true);
      this.imageView.paint(g);
      g.setColor(this.barStyle.getBgColor());
      g.fillRect(0, this.getHeight() - this.barStyle.getPaddingTop(), this.getWidth(), this.barStyle.getPaddingTop());
      this.boldFont.drawText(this.labels[1], this.getWidth() - this.barStyle.getInsets().getRight(), this.getHeight() - this.barStyle.getPaddingTop() + this.barStyle.getInsets().getLeft(), 1, g);
   }

   /**
    * Static setter, called by ImageResultHandler. It returns the assigned image.
    */
   static Image setImage(ImageViewCanvas canvas, Image image) {
      return canvas.image = image;
   }
}
