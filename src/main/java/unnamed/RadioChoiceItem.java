/*
 * Menu row drawn as a circle, filled with a mark when checked, beside a wrapped label. wrapLabel
 * derives the text offset, wrap width and lines from the font and style, and updateLayout turns
 * them into the row height; paint recomputes both on every call and, when the row is selected,
 * shows every wrapped line instead of only the first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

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

   public final void paint(int x, int y, Graphics g) {
      // Font sizes 1, 3 and 5 give circle diameters 12, 14 and 16; any other size draws no circle
      // or mark, only background and text.
      updateLayout();
      this.wrapLabel(this.label);
      g.setColor(!this.selected?this.style.getBgColor():this.style.getFgColor());
      g.fillRect(x, y, this.width, this.height);
      int circleX = x + this.style.getInsets().getLeft();
      int circleY = y + this.style.getInsets().getTop();
      g.setColor(4869450);
      if(this.font.getSize() == 1) {
         g.drawArc(circleX, circleY, 12, 12, 0, 360);
      } else if(this.font.getSize() == 3) {
         g.drawArc(circleX, circleY, 14, 14, 0, 360);
      } else if(this.font.getSize() == 5) {
         g.drawArc(circleX, circleY, 16, 16, 0, 360);
      }

      if(this.checked) {
         // The mark is three overlapping rectangles offset from the circle's corner; for size 1
         // they measure 7x3, 3x7 and 5x5, and each larger size adds two pixels to every side
         // length.
         int checkX = circleX + 3;
         int checkY = circleY + 5;
         g.setColor(3750969);
         if(this.font.getSize() == 1) {
            g.fillRect(checkX, checkY, 7, 3);
            g.fillRect(checkX + 2, checkY - 2, 3, 7);
            g.fillRect(checkX + 1, checkY - 1, 5, 5);
         } else if(this.font.getSize() == 3) {
            g.fillRect(checkX, checkY, 9, 5);
            g.fillRect(checkX + 2, checkY - 2, 5, 9);
            g.fillRect(checkX + 1, checkY - 1, 7, 7);
         } else if(this.font.getSize() == 5) {
            g.fillRect(checkX, checkY, 11, 7);
            g.fillRect(checkX + 2, checkY - 2, 7, 11);
            g.fillRect(checkX + 1, checkY - 1, 9, 9);
         }
      }

      if(this.selected) {
         for(int i = 0; i < this.lines.length; ++i) {
            this.font.drawText(this.lines[i], x + this.style.getInsets().getTop() + this.textOffset, y + this.style.getInsets().getLeft() + i * (this.font.getHeight() + this.style.getInsets().getVertical()), 0, g);
         }
      } else {
         this.font.drawText(this.lines[0], x + this.style.getInsets().getTop() + this.textOffset, y + this.style.getInsets().getLeft(), 0, g);
      }

   }

   public final void setLabel(String label) {
      this.label = label;
      wrapLabel(label);
   }

   /**
    * Height is the larger of the icon height and the text block: three wrapped lines with font
    * height 14 and vertical insets 4 give 54 when selected and 18 otherwise.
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
      // Text starts one font height plus the top inset into the row, and the rest of the width is
      // used for wrapping: width 200, font height 14 and inset 3 give offset 17 and wrap width
      // 183. label must be non-null.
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
