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
 
  /**
   * Appends the item and attaches it to the canvas. Items must have unique keys.
   */
  public final void addItem(MenuItem menuItem, MenuCanvas canvas)
  {
    boolean flag = false;
    MenuItem tmpItem = null;

    for (int i = 0; i < this.menuItems.size(); ++i)
    { 
      tmpItem = (MenuItem)this.menuItems.elementAt(i);
      // Rejects the same instance or an equal key. getText() must be non-null on stored items.
      if ((tmpItem == menuItem) || (tmpItem.getText().equals(menuItem.getText())))
      { 
        flag = true;
        break;
      }
    }

    if (!flag)
    { 
      this.menuItems.addElement(menuItem);
      menuItem.attachStyle(canvas);
      return;
    }
    // Reached only for a duplicate. Nothing is added or attached.
    throw new IllegalArgumentException("Them hoai vay!!!!");
  }
}
