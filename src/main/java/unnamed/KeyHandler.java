package unnamed;

/**
 * Receives the key or game action that a list canvas did not consume itself.
 */
public interface KeyHandler {
    void handleKey(int keyCode);
}
