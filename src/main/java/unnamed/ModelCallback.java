/*
 * Handles a news-detail response for NewsDetailScreen. A null result reports ErrorMessage(1), an
 * ErrorMessage is shown, and a String goes to handleResponse. Any other object is cast to
 * KeyValueRecord.
 */
package unnamed;

final class ModelCallback implements ResultCallback {

    private final NewsDetailScreen owner;

    ModelCallback(NewsDetailScreen owner) {
        this.owner = owner;
    }

    public void onResult(Object result) {

        if (result != null) {

            if (result instanceof ErrorMessage) this.owner.showMessage((ErrorMessage) result);
            else if (result instanceof String) this.owner.handleResponse(result.toString());
            else {

                KeyValueRecord record = (KeyValueRecord) result;

                if (record == null) this.owner.showMessage(new ErrorMessage(3));
                else {

                    // The record is set on the screen and cached in the recycle store before
                    // buildItems runs, so the items are built from it.
                    NewsDetailScreen.setNewsItem(this.owner, record);
                    NewsDetailScreen.getRecycleStore(this.owner).setKeyValue(record);

                    this.owner.buildItems();
                }
            }
        } else this.owner.showMessage(new ErrorMessage(1));
    }
}
