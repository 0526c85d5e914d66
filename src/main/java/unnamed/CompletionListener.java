package unnamed;

/**
 * Provides an interface for notifying completion of an asynchronous process.
 */
public interface CompletionListener {

    /**
     * Callback for completion of an operation.
     * 
     * @param source the source of the callback
     * @param result the result of the operation
     */
    void completedAction(Object source, Object result);
}
