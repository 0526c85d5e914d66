/*
 * Forwards ErrorMessage and null unchanged; any other result reaches the wrapped callback as
 * trimmed toString text, whatever its original type.
 */
package unnamed;

final class TrimmingForwarder implements ResultCallback {

	private final ResultCallback callback;

	TrimmingForwarder(ResultCallback callback) {
		this.callback = callback;
	}

	public void onResult(Object result) {

		if (result != null) {
			if (result instanceof ErrorMessage) 
				this.callback.onResult(result);
			else this.callback.onResult(result.toString().trim());
		} else this.callback.onResult(null);
	}
}
