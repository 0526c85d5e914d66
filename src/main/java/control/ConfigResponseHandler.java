/*
 * Turns the reply to an identity submission into a controller status code. A String array reply
 * carries a numeric code in its first slot, and code 0 also supplies a name and a password in
 * slots 1 and 2, which are trimmed and stored on the controller. An ErrorMessage reply or a null
 * reply maps to status 2, 3 or 4 instead.
 */
package control;

import unnamed.ErrorMessage;
import unnamed.RecordStoreHelper;
import unnamed.ResultCallback;

final class ConfigResponseHandler implements ResultCallback {
	private final TuyenSinhController controller;
	/**
	 * The value the identity was submitted with; only when it is non-null does a code 1 reply
	 * remove the entries with prefix "RET" from "vsv_ts_conf".
	 */
	private final String returnKey;

	ConfigResponseHandler(TuyenSinhController controller, String returnKey) {
		this.controller = controller;
		this.returnKey = returnKey;
	}

	public final void onResult(Object v) {
		if (v != null) {
			if (!(v instanceof ErrorMessage)) {
				String[] info = (String[]) v;
				int code;

				if (info.length > 0) {
					String codeStr = info[0].trim();

					if (codeStr.length() > 0) {
						code = Integer.parseInt(codeStr);

						// Codes other than 0, 1 and 2 match no case and leave the status as it
						// was.
						switch (code) {
						case 0:
							String name = info[1];
							String password = info[2];

							if (name != null && password != null) {
								if (name.trim().length() > 0 && password.trim().length() > 0) {
									controller.setLoginName(name.trim());
									controller.setLoginPassword(password.trim());
									controller.setStatus(0);
								} else {
									controller.setStatus(2);
								}
							} else {
								controller.setStatus(2);
							}
							break;

						case 1:
							if (returnKey != null) {
								RecordStoreHelper.removeRecordWithPrefix("vsv_ts_conf", "RET");
							}

							controller.setStatus(1);
							break;

						case 2:
							controller.setStatus(3);
							break;
						}
					} else {
						controller.setStatus(3);
					}
				} else {
					controller.setStatus(3);
				}
			} else {
				ErrorMessage em = (ErrorMessage) v;

				if (em.getCode() == 4) {
					controller.setStatus(4);
				} else if (em.getCode() == 5) {
					controller.setStatus(2);
				} else {
					controller.setStatus(3);
				}
			}
		} else {
			controller.setStatus(2);
		}
	}
}
