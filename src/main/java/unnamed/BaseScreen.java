package unnamed;

import control.TuyenSinhController;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * Base of the screens. Subclasses fill menuLabels and recycleStore in load.
 */
public abstract class BaseScreen {
    protected TuyenSinhController controller;
    protected Display display;
    protected CommandItem selectCommand;
    protected CommandItem backCommand;
    protected Image backgroundImage;
    protected Image iconImage;
    protected String[] menuLabels;
    protected UniversityInfo recycleStore;

    public BaseScreen() {
    }

    public BaseScreen(TuyenSinhController controller, Display display) {
        this.controller = controller;
        this.display = display;
        this.backgroundImage = controller.getBackground();
    }

    public abstract void load();

    public abstract void setIds(int categoryId, int itemIndex);

    /**
     * Binds a screen made with the no-argument constructor, as the constructor with arguments does.
     */
    public final void bind(TuyenSinhController controller, Display display) {
        this.controller = controller;
        this.display = display;
        this.backgroundImage = controller.getBackground();
    }

    /**
     * A prefix of "2" or "3" shows a message. A prefix of "0" expects "0:a:b" with at least three
     * fields, which go to ConfirmationForm. Any other response is ignored.
     */
    public final void handleResponse(String response) {
        if (response.startsWith("2")) {
            new MessageScreen(this.controller, this.display, "Yêu cầu kết nối bị từ chối, không thể sử dụng tiếp ứng dụng!\nChọn [Thoát] để thoát khỏi ứng dụng.", true).load();
            return;
        }
        if (response.startsWith("3")) {
            new MessageScreen(this.controller, this.display, "Không thể sử dụng ứng dụng, vui lòng liên hệ nhà cung cấp!\nChọn [Thoát] để thoát khỏi ứng dụng.", true).load();
            return;
        }
        if (response.startsWith("0")) {
            String[] parts = StringUtil.split(response, ":");
            new ConfirmationForm(this.controller, this.display, 0, this.controller.getIdValue(), parts[1], parts[2]).load();
        }
    }
}
