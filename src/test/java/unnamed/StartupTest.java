/*
 * Starts the app through Phone.start, either as a first start (true) or as a later start (false)
 * with an optional start-up answer, and checks which first screen appears and which keys lead
 * where.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartupTest {

    @Test
    public void firstStartRegistersAndOpensTheHomeMenuThenALaterStartAsksForRenewal() throws Exception {
        Phone.start(true);
        Phone.await(ImageGridCanvas.class, "Ngành học", "Chọn", "Thoát");
        String app = RecordStoreHelper.readValue("vsv_ts_conf", "APP");
        // Registration leaves a non-blank app number in the APP record, which the renewal screen
        // later shows after AppConfig.CODE.
        assertTrue(app != null && app.trim().length() > 0);

        Phone.start(false);
        // The price and day count come from the server's unpaid billing answer.
        Phone.await(ItemListScreen2.class, "Số hiệu ứng dụng: " + AppConfig.CODE + app, "trả 15000 VNĐ cho 30 ngày", "Đồng ý", "Thoát");
    }

    @Test
    public void theStartUpAnswerPicksTheFirstScreen() throws Exception {
        Phone.start(true);
        Phone.await(ImageGridCanvas.class);
        // The second argument is the start-up answer: "1" opens the menu, "2" gives the refusal
        // screen and "0::::" the connection-refused screen.
        Phone.start(false, "1");
        Phone.await(ImageGridCanvas.class, "Ngành học");
        Phone.start(false, "2");
        Phone.await(ItemListScreen2.class, "Không thể sử dụng ứng dụng", "Thoát");
        Phone.start(false, "0::::");
        Phone.await(ItemListScreen2.class, "Yêu cầu kết nối bị từ chối", "Thoát");
    }

    @Test
    public void exitAsksFirstAndBackReturnsToTheMenu() throws Exception {
        Phone.start(true);
        Phone.await(ImageGridCanvas.class);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.await(ItemListScreen2.class, "Đồng ý", "Trở về");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.await(ImageGridCanvas.class, "Ngành học");
    }

    @Test
    public void aRefusedConnectionShowsTheConnectionError() throws Exception {
        Phone.start(true);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            // Only this second start meets port 1, so the GPRS error comes from the refused
            // connection; the finally block puts the port back for later tests.
            Phone.start(true);
            Phone.await(ItemListScreen2.class, "Lỗi kết nối GPRS", "Thoát");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
