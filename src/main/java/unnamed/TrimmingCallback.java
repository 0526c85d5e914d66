/*
 * Passes an ErrorMessage or null through unchanged and turns any other result into its trimmed
 * toString, so non-String objects also arrive as strings.
 */
package unnamed;

/**
 * Forwards the result to the wrapped callback, trimming String results.
 */
final class TrimmingCallback implements ResultCallback {

    private final ResultCallback callback;

    TrimmingCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void onResult(Object result) {

        if (result != null) {

            if (result instanceof ErrorMessage) this.callback.onResult(result);
            else this.callback.onResult(result.toString().trim());
        } else this.callback.onResult(null);
    }
}
