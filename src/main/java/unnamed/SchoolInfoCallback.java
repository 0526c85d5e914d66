/*
 * Parses a detail response into a KeyValueRecord: the first "$$" record is a status header and the
 * second holds the fields. A status starting with "1" and the required fields present yields the
 * record. A "-1" status or a missing or incomplete record gives ErrorMessage(3). Any other status
 * is passed on as the status string.
 */
package unnamed;

final class SchoolInfoCallback implements ResultCallback {
	private final ResultCallback next; 

	SchoolInfoCallback(final ResultCallback next) {
		this.next = next;
	}

	public final void onResult(final Object data) {
		if (data != null) {
			if (data instanceof ErrorMessage) {
				next.onResult(data);
			} else {
				String[] header = null;
				String[] records = null;
				String   status;
				if ((records = StringUtil.split(data.toString().trim(), "$$")).length > 0) {
					if ((status = RequestBuilder.parseResponseCode(header = StringUtil.split(records[0].trim(), "::"))).startsWith("1")) {
						String[] fields;
						if (records.length > 1) {
							final KeyValueRecord newsItem;
							// A null result from copyNonBlank for positions 2, 3, 6 and 7 counts
							// as an error; otherwise fields 1 to 7 are read, with field 1 parsed
							// as the id.
							if (ArrayUtil.copyNonBlank(fields = StringUtil.split(records[1].trim(), "::"), new int[]{2, 3, 6, 7}) != null) {
								(newsItem = new KeyValueRecord()).setId(Integer.parseInt(fields[1]));
								newsItem.setName(fields[2]);
								newsItem.setPartNumber(fields[3]);
								newsItem.setNewsDate(fields[4]);
								newsItem.setSource(fields[5]);
								newsItem.setContent(fields[6]);
								newsItem.setPartCount(fields[7]);

								next.onResult(newsItem); 
							} else {
								next.onResult(new ErrorMessage(3));
							}
						} else {
							next.onResult(new ErrorMessage(3));
						}
					} else if (status.startsWith("-1")) {
						next.onResult(new ErrorMessage(3));
					} else {
						next.onResult(status);
					}
				} else {
					next.onResult(new ErrorMessage(3));
				}
			}
		} else {
			next.onResult(null);
		}
	}
}
