/*
 * Keeps an ordered list of BaseListItem objects in which no two entries are the same object or
 * have equal text. add() checks for both, appends the item, then calls attachStyle with the given
 * screen.
 */
package unnamed;

import java.util.Vector;

public final class ItemList2 {
   private Vector items = new Vector();

   public final int size() {
      return this.items.size();
   }

   public final BaseListItem get(int index) {
      return (BaseListItem)this.items.elementAt(index);
   }

   public final void add(BaseListItem item, MenuCanvas screen) {
      boolean exists = false;
      int i = 0;

      while(true) {
         if(i >= this.items.size()) {
            exists = false;
            break;
         }

         BaseListItem existing;
         // An entry counts as a duplicate if it is the same object or its getText() equals the new
         // item's text. A duplicate throws IllegalArgumentException, and the list is left
         // unchanged.
         if((existing = (BaseListItem)this.items.elementAt(i)) != item && !existing.getText().equals(item.getText())) {
            ++i;
         } else {
            exists = true;
            break;
         }
      }

      if(!exists) {
         this.items.addElement(item);
         item.attachStyle(screen);
      } else {
         throw new IllegalArgumentException("Them hoai vay!!!!");
      }
   }
}
