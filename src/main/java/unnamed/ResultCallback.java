package unnamed;

/**
 * Receives the outcome of a request: the reply or the parsed model, an ErrorMessage, or null.
 */
public interface ResultCallback {
    void onResult(Object result);
}
