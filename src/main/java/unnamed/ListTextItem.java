/*
 * Draws a text row whose title is a prefix followed by page/pageCount. It fills a highlight behind
 * the row when selected and places the title lines by alignment.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ListTextItem extends TextItem {
   private int alignment = 1;

   public ListTextItem(String key, String prefix, int page, int pageCount, int extra) {
      // The title is built as prefix, page, a slash and pageCount: prefix "P", page 2 and
      // pageCount 5 give "P2/5".
      super(key, prefix + page + "/" + pageCount, "");
   }

   public final void paint(int x, int y, Graphics g) {
      // titleLines, width and height are read only after layoutText() has run.
      this.layoutText();
      if(this.selected) {
         g.setColor(this.container.getFgColor());
         g.fillRect(this.getX(), this.getY(), this.width - this.container.getInsets().getRight(), this.height);
      }

      int textX = 0;
      int textY = 0;
      int line = 0;
      // Alignment values 1, 2 and 3 are the only ones handled; any other value is reset to 1
      // before drawing.
      if(this.alignment != 1 && this.alignment != 3 && this.alignment != 2) {
         this.alignment = 1;
      }

      int anchorX;
      int anchorY;
      if(this.alignment == 1) {
         if(this.title.length() > 0) {
            textX = this.getX() + this.container.getInsets().getLeft() + this.titleBlock.getInsets().getLeft();
            textY = this.getY() + this.container.getInsets().getTop() + this.titleBlock.getInsets().getTop();

            // Each line is drawn one font height plus the title spacing below the previous line:
            // with height 12 and spacing 2, lines start at y, y+14 and y+28.
            for(line = 0; line < this.titleLines.length; ++line) {
               this.font.drawText(this.titleLines[line], textX, textY + line * (this.font.getHeight() + this.titleBlock.getSpacing()), 0, g);
            }
         }
      } else if(this.alignment == 2) {
         if(this.title.length() > 0) {
            // For value 2 the x anchor is the right edge less the container and title right
            // insets. drawText gets 1 as its fourth argument here instead of the 0 used for value
            // 1.
            anchorX = this.width - this.container.getInsets().getRight() - this.titleBlock.getInsets().getRight();
            anchorY = this.getY() + this.container.getInsets().getTop() + this.titleBlock.getInsets().getTop();

            for(line = 0; line < this.titleLines.length; ++line) {
               this.font.drawText(this.titleLines[line], anchorX, anchorY + line * (this.font.getHeight() + this.titleBlock.getSpacing()), 1, g);
            }
         }
      } else if(this.alignment == 3 && this.title.length() > 0) {
         // For value 3 the x anchor is half the width plus the container's left inset, and the
         // same argument 1 is passed to drawText.
         anchorX = this.width / 2 + this.container.getInsets().getLeft();
         anchorY = this.getY() + this.container.getInsets().getTop() + this.titleBlock.getInsets().getTop();

         for(line = 0; line < this.titleLines.length; ++line) {
            this.font.drawText(this.titleLines[line], anchorX, anchorY + line * (this.font.getHeight() + this.titleBlock.getSpacing()), 1, g);
         }
      }

   }
}
