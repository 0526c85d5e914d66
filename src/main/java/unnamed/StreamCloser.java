package unnamed;

import java.io.IOException;

final class StreamCloser
implements CloseTask {
    private final StreamSession owner;

    StreamCloser(StreamSession streamSession) {
        this.owner = streamSession;
    }

    /**
     * Marks the session as closing, then closes input, output and connection in that order. The
     * first IOException ends the sequence and is ignored.
     */
    @Override
    public final void execute() {
        StreamSession.setClosing(this.owner, true);
        try {
            if (StreamSession.getInput(this.owner) != null) {
                StreamSession.getInput(this.owner).close();
            }
            if (StreamSession.getOutput(this.owner) != null) {
                StreamSession.getOutput(this.owner).close();
            }
            if (StreamSession.getConnection(this.owner) != null) {
                StreamSession.getConnection(this.owner).close();
            }
        }
        catch (IOException e) {
        }
    }
}
