/*
 * Splits a text result on "::" into a String array for the next callback; error messages and null
 * are forwarded only if next is set.
 */
package unnamed;

final class ArrayCallback implements ResultCallback {
	private final ResultCallback next;

	ArrayCallback(final ResultCallback next) {
		this.next   = next;
	}

	public final void onResult(final Object data) {
		String[] values;

		if (data != null) {
			if (data instanceof ErrorMessage) {
				if (next != null) {
					next.onResult(data);
				}
			} else {
				values = StringUtil.split(data.toString().trim(), "::");
				next.onResult(values);
			}
		} else {
			if (next != null) {
				next.onResult(null);
			}
		}
	}
}
