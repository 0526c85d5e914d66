/*
 * Receives the result of the news-list request for NewsMenuScreen. An ErrorMessage is shown as it
 * is; null shows code 1 and an empty Vector shows code 3. A non-empty list is set on the screen
 * and in the recycle store, saved, and then built into menu items.
 */
package unnamed;

import java.util.Vector;

final class NewsLoadCallback implements ResultCallback
{
	private final NewsMenuScreen owner;
	
	NewsLoadCallback(NewsMenuScreen owner)
	{
		this.owner = owner;
	}
    public final void onResult(final Object obj)
    {
        if (obj != null) {
            if (obj instanceof ErrorMessage) {
                owner.showMessage((ErrorMessage)obj);
                return;
            }
            final Vector list = (Vector) obj;
            if (list.size() <= 0) {
                owner.showMessage(new ErrorMessage(3));
                return;
            }
            NewsMenuScreen.setNewsItems(owner, list);
            NewsMenuScreen.getRecycleStore(owner).setNewsItems(list);
            NewsMenuScreen.saveItems(owner);
            owner.buildItems();
        }
        else {
            owner.showMessage(new ErrorMessage(1));
        }
    }
}
