package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ListTextItem extends TextItem {
   private int alignment = 1;

   /**
    * The title is the prefix followed by "page/pageCount", so page 2 of 5 gives the prefix plus
    * "2/5". The body text is always empty.
    */
   public ListTextItem(String key, String prefix, int page, int pageCount, int extra) {
      super(key, prefix + page + "/" + pageCount, "");
   }

   public final void paint(int x, int y, Graphics graphics) {
      int originX = x;
      int originY = y;
      Graphics g = graphics;
      ListTextItem item = this;
      item.layoutText();
      if(item.selected) {
         g.setColor(item.container.getFgColor());
         g.fillRect(item.getX(), item.getY(), item.width - item.container.getInsets().getRight(), item.height);
      }

      int textX = 0;
      int textY = 0;
      int line = 0;
      // Any alignment other than 1, 2 or 3 is reset to 1, so one of the three drawing branches
      // below always handles the title.
      if(item.alignment != 1 && item.alignment != 3 && item.alignment != 2) {
         item.alignment = 1;
      }

      int anchorX;
      int anchorY;
      if(item.alignment == 1) {
         if(item.title.length() > 0) {
            textX = item.getX() + item.container.getInsets().getLeft() + item.titleBlock.getInsets().getLeft();
            textY = item.getY() + item.container.getInsets().getTop() + item.titleBlock.getInsets().getTop();

            // Line i is drawn at textY + i * (font height + line spacing). With height 12 and
            // spacing 2, lines start at offsets 0, 14 and 28.
            for(line = 0; line < item.titleLines.length; ++line) {
               item.font.drawText(item.titleLines[line], textX, textY + line * (item.font.getHeight() + item.titleBlock.getSpacing()), 0, g);
            }
         }
      } else if(item.alignment == 2) {
         if(item.title.length() > 0) {
            // Alignment 2 anchors at the right edge, inside both right insets, and passes anchor 1
            // rather than the 0 used by alignment 1.
            anchorX = item.width - item.container.getInsets().getRight() - item.titleBlock.getInsets().getRight();
            anchorY = item.getY() + item.container.getInsets().getTop() + item.titleBlock.getInsets().getTop();

            for(line = 0; line < item.titleLines.length; ++line) {
               item.font.drawText(item.titleLines[line], anchorX, anchorY + line * (item.font.getHeight() + item.titleBlock.getSpacing()), 1, g);
            }
         }
      } else if(item.alignment == 3 && item.title.length() > 0) {
         // Alignment 3 anchors at half the item width, shifted by the container's left inset.
         anchorX = item.width / 2 + item.container.getInsets().getLeft();
         anchorY = item.getY() + item.container.getInsets().getTop() + item.titleBlock.getInsets().getTop();

         for(line = 0; line < item.titleLines.length; ++line) {
            item.font.drawText(item.titleLines[line], anchorX, anchorY + line * (item.font.getHeight() + item.titleBlock.getSpacing()), 1, g);
         }
      }

   }
}
