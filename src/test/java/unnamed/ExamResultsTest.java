/*
 * Drives the exam-result search through the phone's keys and checks both the screens shown and the
 * requests logged by the server. form walks the home menu to the search form, optionally through
 * the province list. find then types a keyword by multi-tap and submits it. A test records the
 * log's byte length as a mark before acting, and requestsSince returns only the requests written
 * after that mark. One test decodes a reply directly, and one loads the result screens straight
 * from a preset school code.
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

public class ExamResultsTest {
    /**
     * Multi-tap layout: the string at index k lists, in order, the letters that key '0'+k cycles
     * through. For example, 'n' sits at index 1 of "mnoôơ6", so it takes two presses of '6'.
     */
    private static final String[] KEYS = {"0", ".,1", "aâăbc2", "deêf3", "ghi4", "jkl5", "mnoôơ6", "pqrs7", "tuưv8", "wxyz9"};
    static final File SERVER_LOG = new File(System.getProperty("server.log", "target/server.log"));

    /** The requests the stand-in server logged after the log had the given length. */
    static String requestsSince(long mark) throws Exception {
        byte[] all = Files.readAllBytes(SERVER_LOG.toPath());
        // The mark is a byte offset, so the tail is cut from the raw bytes before decoding as
        // UTF-8, which keeps multi-byte Vietnamese letters whole.
        return new String(all, (int) mark, all.length - (int) mark, StandardCharsets.UTF_8);
    }

    /** Xem điểm thi, then the row, the city of Miền Bắc (by province) and the search type. */
    private static void form(String row, String city, String by) throws Exception {
        Phone.home(2);
        Phone.await(TuyenSinhListScreen.class, row);
        Phone.choose(row);
        // A null city skips the province step entirely and goes straight to the search-type
        // choice.
        if (city != null) {
            Phone.await(ItemListScreen.class, "Chọn tỉnh");
            Phone.choose("Chọn Tỉnh/TP");
            Phone.await(TuyenSinhListScreen.class, "Miền Bắc");
            Phone.choose("Miền Bắc");
            Phone.await(TuyenSinhListScreen.class, city);
            Phone.choose(city);
        }
        Phone.await(ItemListScreen.class, by);
        Phone.choose(by);
    }

    /** Types the keyword by multi-tap (RIGHT ends each letter), then Tìm kiếm. */
    private static void find(String keyword) throws Exception {
        Phone.choose("Nhập từ khóa");
        Phone.await(KeywordInputScreen.class);
        for (char c : keyword.toCharArray()) {
            for (int k = 0; k < KEYS.length; k++) {
                // Presses key k indexOf(c)+1 times. A key that lacks c gives -1, so the loop body
                // never runs for it.
                for (int n = 0; n <= KEYS[k].indexOf(c); n++) {
                    Phone.press('0' + k);
                }
            }
            // RIGHT closes the current letter, so a following letter on the same key starts a new
            // cycle instead of advancing the old one.
            Phone.press(Phone.RIGHT);
        }
        Phone.press(Phone.LEFT_SOFT);
        Phone.await(ItemListScreen.class, keyword);
        Phone.choose("Tìm kiếm");
    }

    @Test
    public void aCandidateRowWithoutTheFieldItsSearchReadsIsSkipped() throws Exception {
        final Object[] reply = new Object[1];
        // The reply holds three $$-separated records. The last, "2::Trần Bình::Huế", has one field
        // fewer than the record before it, and the decoded Vector is expected to hold two
        // elements.
        new ItemsDecoder(r -> reply[0] = r, 2).onResult("1::1::5$$1::Nguyễn Văn An::Hà Nội::0912345678$$2::Trần Bình::Huế");
        assertEquals(2, ((java.util.Vector) reply[0]).size());
    }

    @Test
    public void nationwideByNameListsCandidatesPageByPageAndACandidateAsksForRenewal() throws Exception {
        Phone.start(true);
        // The mark is taken before any navigation, so requestsSince also covers the search request
        // and the later renewal check.
        long mark = SERVER_LOG.length();
        form("toàn quốc", null, "Họ tên");
        find("ng");
        Phone.await(TuyenSinhListScreen.class, "SHA000123 - Nguyễn Văn An - Khối thi: A", "Trang: 1 / 2");
        Phone.choose("Trang");
        Phone.await(TuyenSinhListScreen.class, "1/2", "2/2");
        Phone.choose("2/2");
        Phone.await(TuyenSinhListScreen.class, "YHG006789 - Nguyễn Quang Huy - Khối thi: B", "Trang: 2 / 2");
        Phone.choose("Nguyễn Quang Huy");
        Phone.await(ItemListScreen2.class, "trả 15000 VNĐ cho 30 ngày", "Đồng ý", "Thoát");
        String requests = requestsSince(mark);
        // Choosing page 2/2 must send the same keyword with page=2. The trailing space in the
        // expected text stops a longer value from matching.
        assertTrue(requests, requests.contains("opt=33&accent=1&key=ng&page=2 "));
        assertTrue(requests, requests.contains("opt=36&accent=1&id=5010&service=" + AppConfig.PROVIDER + "&app="
                + Phone.midlet.getIdValue() + "&check=" + AppConfig.FLAG_ON + " "));
    }

    @Test
    public void byProvinceAndNumberListsTheCitysCandidateAndItAsksForRenewal() throws Exception {
        Phone.start(true);
        long mark = SERVER_LOG.length();
        form("theo tỉnh", "Nam Định", "Số Báo danh");
        find("nht000456");
        Phone.await(TuyenSinhListScreen.class, "NHT000456 - Trần Thị Bình - Ngày sinh: 05/09/2006");
        Phone.choose("Trần Thị Bình");
        Phone.await(ItemListScreen2.class, "trả 15000 VNĐ cho 30 ngày", "Đồng ý", "Thoát");
        String requests = requestsSince(mark);
        // The province search adds city=3 after page=1 for Nam Định.
        assertTrue(requests, requests.contains("opt=34&accent=1&key=nht000456&page=1&city=3 "));
        assertTrue(requests, requests.contains("opt=37&accent=1&id=5002&service="));
    }

    @Test
    public void aBlankKeywordSearchesNothingAndOneMatchingNobodySaysSo() throws Exception {
        Phone.start(true);
        form("toàn quốc", null, "Họ tên");
        // Here the mark is taken after the form is open, so only the two search attempts are
        // counted.
        long mark = SERVER_LOG.length();
        Phone.choose("Tìm kiếm");
        Phone.await(ItemListScreen.class, "Tìm điểm");
        find("ww");
        Phone.await(TuyenSinhListScreen.class, "Không tìm thấy điểm thi phù hợp với yêu cầu.");
        // Splitting on opt=32 or opt=33 and subtracting one counts the matches. Exactly one match
        // means the blank search sent nothing and "ww" sent one request.
        assertEquals(1, requestsSince(mark).split("opt=3[23]").length - 1);
    }

    @Test
    public void paidMarksShowMarksBonusAndTotalLeaveBlankMinusTwoAndHideMinusOne() throws Exception {
        Phone.start(true, "1");
        Phone.midlet.getRecycle().setSchoolCode("5002");
        new ExamResultScreen(Phone.midlet, TuyenSinhController.display, 4, 2).load();
        // Subject 3 is shown with no value and subject 4 not at all. The same marks text is
        // expected on both result screens.
        String marks = "Điểm môn 1:  7 Điểm môn 2:  8.25 Điểm môn 3:  Điểm thưởng:  0.75 Tổng điểm:  16 ";
        Phone.await(ItemListScreen2.class, "SBD:  NHT000456 Họ tên:  Trần Thị Bình", "Khu vực:  KV2-NT " + marks + "Xem thêm");
        assertFalse(Phone.shown().contains("Điểm môn 4"));
        new ExamResultPage(Phone.midlet, TuyenSinhController.display, 4, 3).load();
        Phone.await(ItemListScreen2.class, "Tỉnh/TP:  Nam Định", "Giới tính:  Nữ " + marks + "Xếp loại:  Khá");
        assertFalse(Phone.shown().contains("Điểm môn 4"));
    }
}
