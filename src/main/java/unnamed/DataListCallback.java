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
				String[] fields;
				String[] records = null;
				dataList = new Vector();

				records = StringUtil.split(data.toString().trim(), "$$");
				for (int i = 0; i < records.length; i++) {
					if ((fields = StringUtil.split(records[i].trim(), "::")) != null && fields.length > 2) {
						dataList.addElement(new NamedRecord(Integer.parseInt(fields[0].trim()), fields[1].trim(), fields[2].trim()));
					}
				}

				next.onResult(dataList); 
			}
		} else {
			next.onResult(null);
		}
	}
}
