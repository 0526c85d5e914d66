package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A radio-style row: a circle, a filled dot when checked, and the label wrapped to the right of
 * the circle.
 */
public final class RadioChoiceItem extends MenuItem {

   private boolean checked;
   private int wrapWidth;
   private int textOffset;


   public final boolean isChecked() {
      return this.checked;
   }

   public final void setChecked(boolean checked) {
      this.checked = checked;
   }

   /**
    * Layout and wrapping are redone on every paint, so changes to width or font show on the next
    * repaint.
    */
   public final void paint(int x, int y, Graphics g) {
      int ya = 0;
      int xa = 0;
      RadioChoiceItem item = this;
      updateLayout();
      item.wrapLabel(item.label);
      g.setColor(!item.selected?item.style.getBgColor():item.style.getFgColor());
      g.fillRect(x, y, item.width, item.height);
      xa += x + item.style.getInsets().getLeft();
      ya += y + item.style.getInsets().getTop();
      Graphics graphics = g;
      int mya = ya;
      int mxa = xa;
      RadioChoiceItem mradio = item;
      graphics.setColor(4869450);
      // The circle diameter depends on the font size code: 1 gives 12, 3 gives 14, 5 gives 16. Any
      // other size draws no circle.
      if(mradio.font.getSize() == 1) {
         graphics.drawArc(mxa, mya, 12, 12, 0, 360);
      } else if(mradio.font.getSize() == 3) {
         graphics.drawArc(mxa, mya, 14, 14, 0, 360);
      } else if(mradio.font.getSize() == 5) {
         graphics.drawArc(mxa, mya, 16, 16, 0, 360);
      }

      if(item.checked) {
         xa = x + item.style.getInsets().getLeft();
         ya = y + item.style.getInsets().getTop();
         graphics = g;
         mya = ya;
         mxa = xa;
         mradio = item;
         // Three overlapping rectangles form the dot, offset 3 right and 5 down from the circle
         // origin. Their sizes grow with the circle.
         mxa += 3;
         mya += 5;
         graphics.setColor(3750969);
         if(mradio.font.getSize() == 1) {
            graphics.fillRect(mxa, mya, 7, 3);
            graphics.fillRect(mxa + 2, mya - 2, 3, 7);
            graphics.fillRect(mxa + 1, mya - 1, 5, 5);
         } else if(mradio.font.getSize() == 3) {
            graphics.fillRect(mxa, mya, 9, 5);
            graphics.fillRect(mxa + 2, mya - 2, 5, 9);
            graphics.fillRect(mxa + 1, mya - 1, 7, 7);
         } else if(mradio.font.getSize() == 5) {
            graphics.fillRect(mxa, mya, 11, 7);
            graphics.fillRect(mxa + 2, mya - 2, 7, 11);
            graphics.fillRect(mxa + 1, mya - 1, 9, 9);
         }
      }

      // A selected item draws every wrapped line, and an unselected one draws only the first. This
      // matches the height worked out in updateLayout.
      if(item.selected) {
         for(int i = 0; i < item.lines.length; ++i) {
            item.font.drawText(item.lines[i], x + item.style.getInsets().getTop() + item.textOffset, y + item.style.getInsets().getLeft() + i * (item.font.getHeight() + item.style.getInsets().getVertical()), 0, g);
         }
      } else {
         item.font.drawText(item.lines[0], x + item.style.getInsets().getTop() + item.textOffset, y + item.style.getInsets().getLeft(), 0, g);
      }

   }

   public final void setLabel(String label) {
      this.label = label;
      wrapLabel(label);
   }

   /**
    * Height is the larger of the icon height and the text height. The text height is one line, or
    * all wrapped lines when selected.
    */
   protected final void updateLayout() {
      int h1 = 0;
      int h2 = 0;
      if(this.icon != null) {
         h1 = this.icon.getHeight();
      }

      if(this.lines == null) {
         wrapLabel(this.label);
      }

      if(this.selected) {
         h2 = this.lines.length * (this.font.getHeight() + this.style.getInsets().getVertical());
      } else {
         h2 = this.font.getHeight() + this.style.getInsets().getVertical();
      }

      this.height = h1 > h2?h1:h2;
   }

   private void wrapLabel(String label) {
      // The text starts one font height plus top padding from the left, leaving room for the
      // circle. It wraps in the width that remains.
      this.textOffset = this.font.getHeight() + this.style.getInsets().getTop();
      this.wrapWidth = this.width - this.textOffset;
      if(label.length() > 0) {
         this.lines = this.font.wrapText(label, this.wrapWidth);
      } else {
         // An empty label still produces one line, so lines[0] is always present for paint.
         this.lines = new String[]{""};
      }

   }
}
