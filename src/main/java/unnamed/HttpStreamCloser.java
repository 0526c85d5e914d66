/*
 * Close task that marks the owning session cancelled, then closes its input stream, output stream
 * and HTTP connection in that order, skipping any that are null.
 */
package unnamed;

import java.io.IOException;

final class HttpStreamCloser implements CloseTask {
	private final StreamSession owner;

	HttpStreamCloser(StreamSession owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		StreamSession.markCancelled(owner, true);
		// An IOException from one close skips the closes after it.
		try {
			if (StreamSession.getInputStream(owner) != null) {
				StreamSession.getInputStream(owner).close();
			}
			if (StreamSession.getOutputStream(owner) != null) {
				StreamSession.getOutputStream(owner).close();
			}
			if (StreamSession.getHttpConnection(owner) != null) {
				StreamSession.getHttpConnection(owner).close();
			}
		} catch (IOException ioe) {
			// failures while closing are ignored
		}
	}
}
