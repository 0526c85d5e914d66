/*
 * Cancels a StreamSession by marking it cancelled, then closing its data input, byte buffer and
 * content connection in that order, skipping any that are null. An IOException from one close is
 * swallowed and skips the closes that follow it.
 */
package unnamed;

import java.io.IOException;

final class StreamCloser
implements CloseTask {
    private final StreamSession owner;

    StreamCloser(StreamSession streamSession) {
        this.owner = streamSession;
    }

    @Override
    public final void execute() {
        // The flag is set before any close, so it holds even if a close throws.
        StreamSession.markCancelled(this.owner, true);
        try {
            if (StreamSession.getDataInput(this.owner) != null) {
                StreamSession.getDataInput(this.owner).close();
            }
            if (StreamSession.getByteBuffer(this.owner) != null) {
                StreamSession.getByteBuffer(this.owner).close();
            }
            if (StreamSession.getContentConnection(this.owner) != null) {
                StreamSession.getContentConnection(this.owner).close();
            }
        }
        catch (IOException e) {
        }
    }
}
