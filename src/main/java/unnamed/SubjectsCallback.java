/*
 * Takes a result for its NewsListScreen: null reports ErrorMessage 1, an ErrorMessage goes
 * straight to showError, and an empty Vector reports ErrorMessage 3. A non-empty Vector is stored
 * on the screen and in the store's news cache before buildItems runs.
 */
package unnamed;

import java.util.Vector;

final class SubjectsCallback
        implements ResultCallback {
    private final NewsListScreen screen;

    SubjectsCallback(NewsListScreen screen) {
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

            Vector list = (Vector) value;
            if (list.size() <= 0) {
                this.screen.showError(new ErrorMessage(3));
                return;
            }

            NewsListScreen.setNewsItems(this.screen, list);
            NewsListScreen.getStore(this.screen).setCachedNews(list);
            this.screen.buildItems();
        }

    }
}
