/*
 * Shows a prompt built from stored settings and, when the user accepts, stores a new timestamp and
 * starts a renewal upload behind a waiting screen. load must run before onCommand, because it
 * fills menuLabels and creates the select and back commands that onCommand compares against. state
 * picks between the prompt (0, set by the constructor) and a closing message (1) whose select
 * exits the app.
 */
package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Display;

public final class ConfirmationForm extends BaseScreen implements CommandListener {
    private ItemListScreen2 form;
    private String serviceCode;
    private String accountCode;
    private String phone;
    private String message;
    /**
     * Chooses both the message load builds and what the select command does.
     */
    private int state;

    public ConfirmationForm() {
    }

    public ConfirmationForm(TuyenSinhController controller, Display display, int nextId, String serviceCode, String vsvId, String phone) {
        super(controller, display);
        this.serviceCode = serviceCode;
        this.accountCode = vsvId;
        this.phone = phone;
        this.state = 0;
    }

    public final void onCommand(CommandItem cmd) {
        if (cmd == this.selectCommand) {
            if (this.state == 0) {
                // Earlier RET entries are removed before the new one is written, and the same
                // timestamp value is then passed to startUpload.
                RecordStoreHelper.removeRecordWithPrefix("vsv_ts_conf", "RET");
                String timestamp = StringUtil.currentTimestamp();
                RecordStoreHelper.putKeyValue("vsv_ts_conf", "RET", timestamp);
                // A fresh screen shows the waiting text (label 6) with only a back key. It is
                // shown before the upload starts, so it is visible while the request runs.
                this.form = new ItemListScreen2(this.display, this.controller, this.menuLabels[0], this.backgroundImage, this.iconImage);
                this.form.addItem(new AlignedTextRow("", "", this.menuLabels[6]));
                this.form.setRightKey(this.backCommand);
                this.form.setCommandListener(this);
                this.form.show();
                RequestBuilder.startUpload(this.accountCode, this.serviceCode, timestamp, new RenewResultHandler(this));
            } else if (this.state == 1) {
                this.controller.destroyApp(true);
                this.controller.notifyDestroyed();
            }
        } else if (cmd == this.backCommand) {
            this.controller.destroyApp(true);
            this.controller.notifyDestroyed();
        }

    }

    public final void load() {
        this.menuLabels = new String[]{"Thông báo", "Đồng ý", "Thoát", "Ok", "Ứng dụng đã hết thời hạn sử dụng chức năng \"Xem điểm thi\".\nBạn có đồng ý trả MMM VNĐ cho DDD ngày sử dụng chức năng này?", "Bạn đã gia hạn sử dụng ứng dụng.\nVui lòng chọn [Thoát] để khởi động lại ứng dụng.", "Yêu cầu của bạn đang được thực hiện.\nVui lòng chờ..."};
        this.iconImage = this.controller.getIcons()[2];
        this.form = new ItemListScreen2(this.display, this.controller, this.menuLabels[0], this.backgroundImage, this.iconImage);
        this.selectCommand = new CommandItem(this.menuLabels[1], 1);
        this.backCommand = new CommandItem(this.menuLabels[2], 2);
        this.form.setRightKey(this.backCommand);
        this.form.setCommandListener(this);
        if (this.state == 0) {
            String appId = "";
            String schoolCode;
            // The app-number line is added only when the stored APP value is non-blank.
            if ((schoolCode = RecordStoreHelper.readValue("vsv_ts_conf", "APP")) != null && schoolCode.trim().length() > 0) {
                appId = appId + "Số hiệu ứng dụng: " + AppConfig.CODE + schoolCode + ".\n";
            }

            // The first placeholder takes accountCode and the second takes phone; each replacement
            // fills only the first occurrence.
            String priceFilled = StringUtil.replaceFirst(this.menuLabels[4], "MMM", this.accountCode);
            this.message = appId + StringUtil.replaceFirst(priceFilled, "DDD", this.phone);
            // Only the prompt gets the accept key; in state 1 the exit key is the only command.
            this.form.setLeftKey(this.selectCommand);
        } else if (this.state == 1) {
            this.message = this.menuLabels[5];
        }

        this.form.addItem(new AlignedTextRow("", "", this.message));
        this.form.show();
    }

    public final void setIds(int itemId, int resultId) {
    }

    /**
     * Static accessors that let other classes in the package reach the inherited controller and
     * display.
     */
    static TuyenSinhController getController(ConfirmationForm form) {
        return form.controller;
    }

    static Display getDisplay(ConfirmationForm form) {
        return form.display;
    }
}
