/*
 * Parses a "$$"-separated list of "::" records into a Vector of ChoiceItem, with the first field
 * as an integer id and the second as the label; errors and null pass through.
 */
package unnamed;

import java.util.Vector;

final class ItemListCallback implements ResultCallback {
	private final ResultCallback next;

	ItemListCallback(final ResultCallback next) {
		this.next   = next;
	}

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
					// Records with fewer than two fields are skipped; e.g. "5::Math::x" yields id
					// 5 and label Math.
					if ((fields = StringUtil.split(records[i].trim(), "::")) != null && fields.length > 1) {
						dataList.addElement(new ChoiceItem(Integer.parseInt(fields[0].trim()), fields[1].trim()));
					}
				}

				next.onResult(dataList); 
			}
		} else {
			next.onResult(null);
		}
	}
}
