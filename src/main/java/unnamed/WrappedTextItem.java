package unnamed;

import javax.microedition.lcdui.Graphics;

public final class WrappedTextItem extends MenuItem
{
   private int minValue;
   private int maxValue;
   private boolean multiLine = false;

   /**
    * Both bounds must be non-zero with minValue <= maxValue for "min / max" to be appended right
    * after the label, which ends with its own space. For example, 3 and 10 append "3 / 10".
    */
   public WrappedTextItem(String key, String label, int minValue, int maxValue)
   { 
      super(label, null);
      this.key = key; 
      this.minValue = minValue;
      this.maxValue = maxValue;
   }

   public final void paint(int x, int y, Graphics g)
   {
      // Layout and wrapping are recomputed on every paint, so a width change takes effect at once.
      this.updateLayout();
      this.wrapText(this.label);

      int textX = x + this.style.getInsets().getLeft();
      int textY = y + this.style.getInsets().getTop();

      if (this.multiLine)
      {
         g.setColor(this.style.getBgColor());
         g.fillRect(x, y, this.width, this.height);

         for (int a = 0; a < this.lines.length; a++)
         { 
            // Line a starts at textY + a*(lineHeight+spacing). With a line height of 12 and
            // spacing of 2, lines start at offsets 0, 14 and 28.
            this.font.drawText(this.lines[a], textX, textY + a * (this.font.getHeight() + this.style.getSpacing()), 0, g);
         }
      }
      else
      {
         this.font.drawText(this.lines[0], textX, textY, 0, g);
      }
   }

   protected final void updateLayout()
   { 
      int itemHeight = 0;

      if (this.icon != null)
      {
         itemHeight = this.icon.getHeight();
      }

      if (this.lines == null)
      {
         this.wrapText(this.label);
      }

      int textHeight = 0;
      if (this.multiLine)
      {
         // Example: 3 lines, a line height of 12, spacing of 2 and bottom padding of 4 give 36 + 4
         // + 4 = 44.
         textHeight += this.lines.length * this.font.getHeight() + (this.lines.length - 1) * this.style.getSpacing() + this.style.getInsets().getBottom();
      }
      else
      {
         textHeight += this.font.getHeight() + this.style.getInsets().getBottom();
      }

      // The item is as tall as the taller of the icon and the text.
      this.height = itemHeight > textHeight ? itemHeight : textHeight;
   }

   private void wrapText(String text)
   {
      String fullText = text;
      if (this.minValue != 0 && this.maxValue != 0 && this.minValue <= this.maxValue)
      {
         fullText += this.minValue + " / " + this.maxValue;
      }

      // Empty text produces one empty line, so lines[0] always exists, and the range suffix is
      // not shown.
      if (text.length() > 0)
      {
         this.style.setPaddingLeft(this.width);
         // The text wraps to the item width minus the right padding.
         this.lines = this.font.wrapText(fullText, this.width - this.style.getInsets().getRight());
      }
      else
      {
         this.lines = new String[]
         {
            ""
         };
      }
   }
}
