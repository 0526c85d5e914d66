/*
 * Handles the reply to a request for a new identity. A non-empty reply, taken through toString,
 * becomes the controller's id, is stored under key "APP" in "vsv_ts_conf" and sets status 1; an
 * empty reply gives status 3 and a null reply gives status 2.
 */
package control;

import unnamed.ErrorMessage;
import unnamed.RecordStoreHelper;
import unnamed.ResultCallback;

final class IdResponseHandler implements ResultCallback {
    private final TuyenSinhController controller;

    IdResponseHandler(TuyenSinhController controller) {
        this.controller = controller;
    }

    public final void onResult(Object v) {
        String id = null;

        if (v != null) {
            if (v instanceof ErrorMessage) {
                ErrorMessage em = (ErrorMessage) v;

                // Same error mapping as ConfigResponseHandler: code 4 gives status 4, code 5 gives
                // status 2, and any other code gives status 3.
                if (em.getCode() == 4) {
                    controller.setStatus(4);
                } else if (em.getCode() == 5) {
                    controller.setStatus(2);
                } else {
                    controller.setStatus(3);
                }
            } else {
                id = v.toString();

                if (id.length() > 0) {
                    controller.setIdValue(id);
                    RecordStoreHelper.putKeyValue("vsv_ts_conf", "APP", controller.getIdValue());
                    controller.setStatus(1);
                } else {
                    controller.setStatus(3);
                }
            }
        } else {
            controller.setStatus(2);
        }
    }
}
