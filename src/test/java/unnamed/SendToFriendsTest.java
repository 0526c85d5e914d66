/*
 * Drives the share-the-app screen through the Phone helpers. The first test points the SMS log at
 * a fresh temp file and reads back what was sent. The second counts opt=91 requests in the server
 * log and edits the vsv_ts_conf records to check where the share text comes from.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import control.TuyenSinhController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class SendToFriendsTest {
    /** The start of the share text in the stand-in's data (opt=91). */
    private static final String SHARE = "Mời bạn dùng ứng dụng tra cứu tuyển sinh trên điện thoại";

    @Test
    public void aTypedNumberGetsTheShareTextBySmsAndNoNumberSendsNothing() throws Exception {
        File sms = File.createTempFile("sms", ".log");
        // The file is deleted so that its absence later proves no SMS was sent, since a send
        // creates it.
        sms.delete();
        sms.deleteOnExit();
        System.setProperty("sms.log", sms.getPath());
        Phone.start(true);
        Phone.home(5);
        Phone.await(ItemListScreen.class, "* Gửi đến số", "Lời nhắn: " + SHARE);
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
        // Leaves time for any send to reach the log before the check that no file exists.
        Thread.sleep(300);
        Phone.await(ItemListScreen.class, "Lời nhắn: " + SHARE);
        assertFalse(sms.exists());

        Phone.press(Phone.UP, Phone.LEFT_SOFT);
        Phone.await(NumberInputScreen.class, "* Gửi đến số");
        Phone.press('0', '9', '8', '7', '6', '5', '4', '3', '2', '1');
        Phone.press(Phone.LEFT_SOFT);
        Phone.await(ItemListScreen.class, "0987654321");
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
        Phone.await(ItemListScreen2.class, "Đã gửi tin nhắn thành công.");
        String sent = new String(Files.readAllBytes(sms.toPath()), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains(" SMS to sms://0987654321: " + SHARE));
    }

    @Test
    public void theShareTextComesFromTheStoreElseTheSmmRecordElseTheServerElseTheBuiltInText() throws Exception {
        Phone.start(true);
        long mark = ExamResultsTest.SERVER_LOG.length();
        Phone.home(5);
        Phone.await(ItemListScreen.class, "Lời nhắn: " + SHARE);
        assertTrue(RecordStoreHelper.readValue("vsv_ts_conf", "SMM").startsWith(SHARE));

        RecordStoreHelper.putKeyValue("vsv_ts_conf", "SMM", "Tin SMM");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.home(5);
        Phone.await(ItemListScreen.class, "Lời nhắn: Tin SMM");
        // Exactly one opt=91 request since the mark: the first visit asked the server and stored
        // the answer as SMM, and the second visit read the record instead. Each log line ends with
        // the byte count, so split drops no trailing piece.
        assertEquals(1, ExamResultsTest.requestsSince(mark).split("opt=91").length - 1);

        Phone.midlet.getRecycle().storeMessage("Tin store");
        new SendToFriendsScreen(Phone.midlet, TuyenSinhController.display, 7, 1).load();
        Phone.await(ItemListScreen.class, "Lời nhắn: Tin store");

        RecordStoreHelper.removeRecordWithPrefix("vsv_ts_conf", "SMM");
        Phone.press(Phone.RIGHT_SOFT);
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes every server request fail, leaving only the built-in text; the finally
        // block restores the port for later tests.
        System.setProperty("http.proxyPort", "1");
        try {
            Phone.home(5);
            Phone.await(ItemListScreen.class, "Lời nhắn: Chuong trinh tra cuu Thong Tin Tuyen Sinh");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
