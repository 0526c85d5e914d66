/*
 * Forwards every result, including errors and null, to the next callback unchanged; only the
 * plain-result path checks that next is set.
 */
package unnamed;

final class PassThroughCallback implements ResultCallback {
	private final ResultCallback next;

	PassThroughCallback(final ResultCallback next) {
		this.next   = next;
	}

	public final void onResult(final Object data) {
		if (data != null) {
			if (data instanceof ErrorMessage) {
				next.onResult(data);
			} else {
				if (next != null) {
					next.onResult(data); 
				}
			}
		} else {
			next.onResult(null);
		}
	}
}
