package unnamed;

import java.util.Vector;

final class DataListCallback implements ResultCallback {
	private final ResultCallback next;

	DataListCallback(final ResultCallback next) {
		this.next   = next;
	}

	/**
	 * Each "$$" record is read as id, title and a third field, so a record with fewer fields is skipped.
	 * Errors and null pass through unchanged.
	 */
	public final void onResult(final Object data) {
		if (data != null) {
			if (data instanceof ErrorMessage) {
				next.onResult(data);
			} else {
				final Vector dataList;
				String[] line;
				String[] part = null;
				dataList = new Vector();

				part = StringUtil.split(data.toString().trim(), "$$");
				for (int i = 0; i < part.length; i++) {
					if ((line = StringUtil.split(part[i].trim(), "::")) != null && line.length > 2) {
						dataList.addElement(new NamedRecord(Integer.parseInt(line[0].trim()), line[1].trim(), line[2].trim()));
					}
				}

				next.onResult(dataList); 
			}
		} else {
			next.onResult(null);
		}
	}
}
