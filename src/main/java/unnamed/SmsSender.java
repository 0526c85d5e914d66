package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one SMS on its own thread. The callback gets 1 on success, or -1 to -5 for the failure
 * kinds caught below.
 */
final class SmsSender extends Thread {

    private final String phone;
    private final String message;
    private final ResultCallback callback;

    SmsSender(String phone, String message, ResultCallback callback) {
        this.phone = phone;
        this.message = message;
        this.callback = callback;
    }

    public void run() {

        MessageConnection conn = null;
        // The connection has no host. The destination is set on each message.
        String addr = "sms://:50056";

        try {

            conn = (MessageConnection) Connector.open(addr); // Mở kết nối
            TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);

            msg.setAddress(new StringBuffer().append("sms://").append(this.phone).toString());
            msg.setPayloadText(this.message);

            conn.send(msg); // Gửi tin nhắn

            if (this.callback != null) this.callback.onResult(new Integer(1)); // Gửi tin nhắn thành công

        } catch (ConnectionNotFoundException e) {
            if (this.callback != null) this.callback.onResult(new Integer(-1)); // Không tìm được kênh gửi tin nhắn
        } catch (IllegalArgumentException e) {
            if (this.callback != null) this.callback.onResult(new Integer(-2)); // Địa chỉ không phù hợp
        } catch (SecurityException e) {
            if (this.callback != null) this.callback.onResult(new Integer(-3)); // Not allowed to send sms to destination address
        } catch (IOException e) {
            if (this.callback != null) this.callback.onResult(new Integer(-4)); // Mất kết nối trong lúc gửi tin nhắn
        } catch (Exception e) {
            if (this.callback != null) this.callback.onResult(new Integer(-5)); // Lỗi không xác định
        } finally {

            // Kiểm tra kết nối
            if (conn != null) {

                try {
                    conn.close(); // Đóng kết nối
                } catch (IOException e) {
                    // A close failure sends null after a result code, so the callback can receive
                    // two results.
                    if (this.callback != null) this.callback.onResult(null); // Không đóng được kết nối
                }
            }
        }
    }
}
