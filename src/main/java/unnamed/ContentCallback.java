/*
 * Routes a detail request's result to SchoolDetailScreen: a null result shows error code 1, an
 * ErrorMessage is shown as is, a String goes to handleResponse, and any other object is stored as
 * a ContactRecord before the detail items are built.
 */
package unnamed;

final class ContentCallback
implements ResultCallback {
    private final SchoolDetailScreen screen;

    ContentCallback(SchoolDetailScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onResult(Object result) {
        if (result != null) {
            if (result instanceof ErrorMessage) {
                this.screen.showError((ErrorMessage)result);
            } else if (result instanceof String) {
                this.screen.handleResponse(result.toString());
            } else {
                SchoolDetailScreen.setSchoolInfo(this.screen, (ContactRecord)result);
                this.screen.buildDetailItems();
            }
        } else {
            this.screen.showError(new ErrorMessage(1));
        }
    }
}
