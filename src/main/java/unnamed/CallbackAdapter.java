/*
 * Dispatches a payload to its ExamResultPage by type: ErrorMessage to showError, String to
 * handleResponse, and anything else is cast to FormData, stored with setResult, then built into
 * result items.
 */
package unnamed;

final class CallbackAdapter implements ResultCallback {
    private final ExamResultPage owner;

    CallbackAdapter(ExamResultPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object payload) {
        if (payload != null) {
            if (payload instanceof ErrorMessage) {
                owner.showError((ErrorMessage) payload);
            } else if (payload instanceof String) {
                owner.handleResponse(payload.toString());
            } else {
                ExamResultPage.setResult(owner, (FormData) payload);
                owner.buildResultItems();
            }
        } else {
            // A null payload becomes an error instead of being cast.
            owner.showError(new ErrorMessage(1));
        }
    }
}
