/*
 * Shared state for a menu row: selection and enabled flags, fonts, key text, owning canvas, size
 * and position, which subclasses read when laying out and painting.
 */
package unnamed;

public abstract class BaseItem {

   protected boolean selected = false;
   protected boolean enabled = true;
   protected TextFont font;
   protected TextFont boldFont;
   /** The row's key, given first to every item constructor. */
   protected String key;
   protected MenuCanvas canvas;
   protected int width;
   protected int height;
   private int x;
   private int y;


   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   public final String getText() {
      return this.key;
   }

   public final int getX() {
      return x;
   }

   public final void setX(int x) {
      this.x = x;
   }

   public final int getY() {
      return y;
   }

   public final void setY(int y) {
      this.y = y;
   }

   /**
    * A null canvas is ignored, so earlier fonts and size stay; otherwise width becomes the
    * canvas's content right edge and height one normal-font line.
    */
   public void attachStyle(MenuCanvas mc) {
      if(mc != null) {
         this.canvas = mc;
         this.font = mc.getNormalFont();
         this.boldFont = mc.getBoldFont();
         this.width = mc.getContentRight();
         this.height = this.font.getHeight();
      }
   }
}
