/*
 * Handles a loaded list for a NewsListScreen: null shows ErrorMessage 1, an ErrorMessage is shown
 * as it is, and an empty Vector shows ErrorMessage 3. Otherwise the list is set on the screen and
 * cached in its store, then buildItems runs.
 */
package unnamed;

import java.util.Vector;

final class MajorsCallback
        implements ResultCallback {
    private final NewsListScreen screen;

    MajorsCallback(NewsListScreen screen) {
        this.screen = screen;
    }

    public final void onResult(Object value) {
        if (value == null) {
            this.screen.showError(new ErrorMessage(1));
        } else {
            if (value instanceof ErrorMessage) {
                this.screen.showError((ErrorMessage) value);
                return;
            }

            // Any value other than null, an ErrorMessage or a Vector fails this cast.
            Vector newItems = (Vector) value;
            if (newItems.size() <= 0) {
                this.screen.showError(new ErrorMessage(3));
                return;
            }

            NewsListScreen.setNewsItems(this.screen, newItems);
            NewsListScreen.getStore(this.screen).setCachedNews(newItems);
            this.screen.buildItems();
        }

    }
}
