/*
 * Checks the renewal offer shown on an unpaid start: agreeing sends the renewal SMS, stores its
 * time under RET, and the next start reports that time to the server. It also checks that the
 * result handler turns a result of 1, another code, and no result into their three messages. The
 * SMS goes to a temporary file named by the sms.log property, so its text can be matched.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import control.TuyenSinhController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class RenewalTest {

    @Test
    public void agreeingSendsTheRenewalSmsKeepsItsTimeAndTheNextStartReportsIt() throws Exception {
        File sms = File.createTempFile("sms", ".log");
        sms.deleteOnExit();
        System.setProperty("sms.log", sms.getPath());
        Phone.start(true);
        String app = Phone.midlet.getIdValue();
        Phone.start(false);
        Phone.await(ItemListScreen2.class, "trả 15000 VNĐ cho 30 ngày", "Đồng ý", "Thoát");
        Phone.press(Phone.LEFT_SOFT);
        Phone.await(ItemListScreen2.class, "Đã gửi tin nhắn gia hạn thành công.", "Thoát");
        String ret = RecordStoreHelper.readValue("vsv_ts_conf", "RET");
        assertTrue(ret, ret.matches("\\d{14}"));
        String sent = new String(Files.readAllBytes(sms.toPath()), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains(" SMS to sms://189: monthly VSV512 15000 " + app + " " + ret + "\n"));

        // Only server log text after this mark is searched, so the check sees the next start's
        // requests alone.
        long mark = ExamResultsTest.SERVER_LOG.length();
        Phone.start(false);
        Phone.await(ItemListScreen2.class, "trả 15000 VNĐ cho 30 ngày", "Đồng ý");
        String requests = ExamResultsTest.requestsSince(mark);
        assertTrue(requests, requests.contains("opt=03&service=" + AppConfig.PROVIDER + "&app=" + app + "&time=" + ret + " "));
    }

    @Test
    public void theRenewalResultTellsSentFromAFailureCodeAndFromNoResult() throws Exception {
        Phone.start(true);
        ConfirmationForm form = new ConfirmationForm(Phone.midlet, TuyenSinhController.display, 0, "A1", "15000", "30");
        new RenewResultHandler(form).onResult(Integer.valueOf(1));
        Phone.await(ItemListScreen2.class, "Đã gửi tin nhắn gia hạn thành công.", "Thoát");
        new RenewResultHandler(form).onResult(Integer.valueOf(-4));
        Phone.await(ItemListScreen2.class, "Lỗi khi gửi tin nhắn. (-4)", "Thoát");
        new RenewResultHandler(form).onResult(null);
        Phone.await(ItemListScreen2.class, "Không thể gửi tin nhắn gia hạn. Vui lòng thử lại sau!", "Thoát");
    }
}
