/*
 * Ordered list of TextItems that refuses duplicates: addItem throws IllegalArgumentException for
 * an item already present or one whose getText equals an existing item's, and otherwise appends it
 * and styles it from the given MenuCanvas.
 */
package unnamed;

import java.util.Vector;

public final class ItemList {

   private Vector items = new Vector();


   public final int size() {
      return this.items.size();
   }

   public final TextItem get(int index) {
      return (TextItem)items.elementAt(index);
   }

   public final void addItem(TextItem item, MenuCanvas mainMenu) {
      boolean isContained = false;
      TextItem dup = null;

      for(int i = 0; i < this.items.size(); ++i) {
         dup = (TextItem) this.items.elementAt(i);
         if(dup == item || dup.getText().equals(item.getText())) {
            isContained = true;
            break;
         }
      }

      if(!isContained) {
         this.items.addElement(item);
         item.attachStyle(mainMenu);
      } else {
         throw new IllegalArgumentException("Them hoai vay!!!!");
      }
   }
}
