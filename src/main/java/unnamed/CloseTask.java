package unnamed;

/**
 * Work run when the progress screen is cancelled.
 */
interface CloseTask {
    void execute();
}
