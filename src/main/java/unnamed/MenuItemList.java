/*
 * Keeps menu items in insertion order and refuses duplicates, judged by the same instance or by
 * equal text. addItem checks every stored item. Only when none matches does it append the item and
 * attach the canvas style; a match throws IllegalArgumentException and leaves the list unchanged.
 */
package unnamed;

import java.util.Vector;

public final class MenuItemList
{ 
  
  private Vector menuItems = new Vector();
  
  public final int getCount()
  { 
    return this.menuItems.size();
  }
 
  public final MenuItem getItem(int i)
  { 
      return (MenuItem)this.menuItems.elementAt(i);
  }
 
  public final void addItem(MenuItem menuItem, MenuCanvas canvas)
  {
    boolean found = false;
    MenuItem existing = null;

    for (int i = 0; i < this.menuItems.size(); ++i)
    { 
      existing = (MenuItem)this.menuItems.elementAt(i);
      // Rejects the same instance or an equal key. getText() must be non-null on stored items.
      if ((existing == menuItem) || (existing.getText().equals(menuItem.getText())))
      { 
        found = true;
        break;
      }
    }

    if (!found)
    { 
      this.menuItems.addElement(menuItem);
      menuItem.attachStyle(canvas);
      return;
    }
    throw new IllegalArgumentException("Them hoai vay!!!!");
  }
}
