package unnamed;

final class ResultDispatcher implements ResultCallback {
    private final ExamResultScreen owner;

    ResultDispatcher(ExamResultScreen owner) {
        this.owner = owner;
    }

    public final void onResult(Object payload) {
        // A null payload is reported as ErrorMessage(1). A payload that is neither ErrorMessage
        // nor String is the candidate's FormData.
        if (payload != null) {
            if (payload instanceof ErrorMessage) {
                owner.showError((ErrorMessage) payload);
            } else if (payload instanceof String) {
                owner.handleResponse(payload.toString());
            } else {
                ExamResultScreen.setExamResult(owner, (FormData) payload);
                owner.buildItems();
            }
        } else {
            owner.showError(new ErrorMessage(1));
        }
    }
}
