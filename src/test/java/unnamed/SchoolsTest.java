package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Vector;

import org.junit.Test;

/** Majors (home entry 0), school information (1) and benchmark scores (3). */
public class SchoolsTest {
    /**
     * The index is the digit key and a character's position in its string is the count of extra
     * presses: 'b' sits at position 3 of "aâăbc2", so it takes four presses of '2', and '7' takes
     * five presses of '7'.
     */
    private static final String[] KEYS = {"0", ".,1", "aâăbc2", "deêf3", "ghi4", "jkl5", "mnoôơ6", "pqrs7", "tuưv8", "wxyz9"};

    /** Types the text on the multi-tap keypad, pausing between two letters on the same key. */
    private static void type(String text) throws Exception {
        // Holds the key of the previous character; -1 means the first character never waits.
        int last = -1;
        for (char c : text.toCharArray()) {
            for (int k = 0; k < KEYS.length; k++) {
                int n = KEYS[k].indexOf(c);
                if (n >= 0) {
                    // Two letters on one key in a row would otherwise cycle the first letter
                    // instead of starting a second.
                    if (k == last) {
                        Thread.sleep(1600);
                    }
                    for (int i = 0; i <= n; i++) {
                        // The key code passed is the digit's character code, as the keypad reports
                        // it.
                        Phone.press('0' + k);
                    }
                    last = k;
                }
            }
        }
    }

    /** On the search form: deletes the keyword's last characters and types text after them. */
    private static void keyword(int delete, String text) throws Exception {
        // For keyword(7, "k") the seven RIGHT_SOFT presses remove the whole earlier keyword
        // "7480201" before "k" is typed.
        Phone.choose("Nhập từ khóa");
        Phone.await(KeywordInputScreen.class);
        for (int i = 0; i < delete; i++) {
            Phone.press(Phone.RIGHT_SOFT);
        }
        type(text);
        Phone.press(Phone.LEFT_SOFT);
        // The form must show the new keyword before the caller chooses a search.
        Phone.await(ItemListScreen.class, "Nhập từ khóa: " + text);
    }

    private static void back(Class<?> type, String... texts) throws Exception {
        Phone.press(Phone.RIGHT_SOFT);
        Phone.await(type, texts);
    }

    /** How many requests the stand-in has logged that contain text. */
    private static int requests(String text) throws Exception {
        String log = new String(Files.readAllBytes(Paths.get(System.getProperty("server.log", "target/server.log"))), StandardCharsets.UTF_8);
        // The limit of -1 keeps a trailing empty piece, so a match at the very end still counts,
        // and quoting makes & and . match literally: "a&b&" split on "&" gives three pieces, so
        // two matches.
        return log.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    /**
     * Returns whatever the callback stored in out[0] by the time onResult returns.
     */
    private static Object parse(ResultCallback parser, String reply, Object[] out) {
        parser.onResult(reply);
        return out[0];
    }

    interface Step {
        void run() throws Exception;
    }

    /** Opens a list with the server unreachable: the list titled title holds only the error row. */
    static void openWithoutServer(Step open, String title) throws Exception {
        // With the port set to 1, the app's requests through the local proxy fail to connect; the
        // finally block restores the port even when the wait fails, so later tests still reach the
        // server.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            open.run();
            Phone.await(TuyenSinhListScreen.class, title, "Lỗi kết nối");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The centre key on it opens nothing.
        Phone.press(Phone.FIRE);
        // Gives the key time to open a screen before the check that the error list is still
        // current.
        Thread.sleep(300);
        Phone.await(TuyenSinhListScreen.class, title, "Lỗi kết nối");
    }

    @Test
    public void theCentreKeyOnTheConnectionErrorRowOfRegionsOrCitiesOpensNothing() throws Exception {
        Phone.start(true);
        Phone.home(1);
        Phone.await(TuyenSinhListScreen.class, "Trung cấp chuyên nghiệp");
        openWithoutServer(() -> Phone.choose("Đại học"), "Khu vực");
        // Back to the type list; the port is restored, so reopening the region list below loads it
        // from the server.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.choose("Trung cấp chuyên nghiệp");
        Phone.await(TuyenSinhListScreen.class, "Khu vực", "Miền Bắc");
        openWithoutServer(() -> Phone.choose("Miền Bắc"), "Danh sách Tỉnh/TP");
    }

    @Test
    public void aReplyLineShortOfTheFieldsReadIsSkippedOrReportedAndTheRestDelivered() throws Exception {
        final Object[] reply = new Object[2];
        // The third row has only two fields, and two elements are delivered.
        new StudentListDecoder(r -> reply[0] = r).onResult("1$$101::SHU::Sông Hồng::Hà Nội$$7480201::Công nghệ thông tin::A00$$7340101::Quản trị");
        new ListParser(r -> reply[1] = r).onResult("1$$101::SHU::Sông Hồng::Hà Nội::26::1::1::1$$7480201::Công nghệ::A00::900::300::3::26$$7340101::Quản trị");
        assertEquals(2, ((Vector) reply[0]).size());
        assertEquals(2, ((Vector) reply[1]).size());
        // The element for the header counts as one, so the short "102::KTL" row is the one left
        // out.
        new SummaryParser(r -> reply[1] = r).onResult("1::1::5$$101::SHA::Trường Đại học Sông Hồng$$102::KTL");
        assertEquals(2, ((Vector) reply[1]).size());
        // A server command without its two parts.
        new ListParser(r -> reply[1] = r).onResult("0");
        // A bare "0" reply delivers the String "2" instead of a Vector.
        assertEquals("2", reply[1]);
    }

    @Test
    public void majorsByCodeAndByNameThenASchoolsMajors() throws Exception {
        Phone.start(true);
        Phone.home(0);
        Phone.await(ItemListScreen.class, "Tìm ngành học", "Mã ngành", "Tên ngành");
        keyword(0, "7480201");
        Phone.choose("Tìm kiếm");
        Phone.await(TuyenSinhListScreen.class, "1. SHA - Trường Đại học Sông Hồng", "2. KTL", "3. BSH");
        // All results fit on one page, so no page row is drawn.
        assertFalse(Phone.shown().contains("Trang"));
        Phone.choose("SHA");
        Phone.await(ItemListScreen2.class, "SHA - Trường Đại học Sông Hồng - Hà Nội", "Công nghệ thông tin Mã ngành: 7480201; Khối thi: A, A1",
                "Kỹ thuật cơ khí Mã ngành: 7520103; Khối thi: A", "Thông tin trường", "Chỉ tiêu - Điểm chuẩn");
        back(TuyenSinhListScreen.class, "3. BSH");
        back(ItemListScreen.class, "7480201");

        // Deletes the seven-digit code typed before, leaving "k" as the whole keyword.
        keyword(7, "k");
        Phone.choose("Tìm kiếm");
        Phone.await(TuyenSinhListScreen.class, "Không tìm thấy trường phù hợp với yêu cầu.");
        // The not-found row has no left key, so the centre key does nothing on it.
        Phone.press(Phone.FIRE);
        back(ItemListScreen.class, "Nhập từ khóa: k");
        // Switches the same keyword "k" to a search by name, which spans two pages.
        Phone.choose("Tên ngành");
        Phone.choose("Tìm kiếm");
        Phone.await(TuyenSinhListScreen.class, "1. SHA", "5. HBD", "Trang: 1 / 2");
        back(ItemListScreen.class, "Tìm ngành học");
        back(ImageGridCanvas.class, "Ngành học");
    }

    @Test
    public void schoolInformationByTypeAndRegion() throws Exception {
        Phone.start(true);
        // Logo requests are counted before the school is opened, so the loop below can wait for a
        // new one.
        int logos = requests("opt=02&school=101&logo=1&width=80&height=40");
        Phone.home(1);
        Phone.await(TuyenSinhListScreen.class, "Thông tin trường", "1. Đại học", "3. Trung cấp chuyên nghiệp", "Tìm kiếm");
        Phone.choose("Đại học");
        Phone.await(TuyenSinhListScreen.class, "Khu vực", "1. Miền Bắc");
        Phone.choose("Miền Bắc");
        Phone.await(TuyenSinhListScreen.class, "1. SHA");
        Phone.choose("SHA");
        Phone.await(ItemListScreen2.class, "SHA-Trường Đại học Sông Hồng", "Địa chỉ:  12 Đường Giải Phóng, Hai Bà Trưng",
                "Điện thoại:  024 3800 0101", "Fax:  024 3800 0102", "Email:  tuyensinh@sha.example", "Website:  www.sha.example",
                "Thông tin khác:  Trường công lập", "Ngành đào tạo", "Chỉ tiêu - Điểm chuẩn", "Tin tức");
        // The logo is requested after the detail screen shows, so this polls for up to five
        // seconds for the count to rise.
        for (long end = System.currentTimeMillis() + 5000; requests("opt=02&school=101&logo=1&width=80&height=40") == logos; ) {
            assertTrue("the logo is asked for", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        back(TuyenSinhListScreen.class, "1. SHA");
        back(TuyenSinhListScreen.class, "1. Miền Bắc");
        back(TuyenSinhListScreen.class, "1. Đại học");
        back(ImageGridCanvas.class, "Ngành học");
    }

    @Test
    public void benchmarkScoresByTypeAndRegionAndBySearch() throws Exception {
        Phone.start(true);
        Phone.home(3);
        Phone.await(TuyenSinhListScreen.class, "Điểm chuẩn", "1. Đại học", "2. Cao đẳng", "Tìm kiếm");
        Phone.choose("Cao đẳng");
        Phone.await(TuyenSinhListScreen.class, "3. Miền Nam");
        Phone.choose("Miền Nam");
        Phone.await(TuyenSinhListScreen.class, "1. CPN");
        Phone.choose("CPN");
        Phone.await(ItemListScreen2.class, "CPN - Trường Cao đẳng Kinh tế Phương Nam - TP Hồ Chí Minh", "Tổng chỉ tiêu: 150",
                "Số lượng đăng ký: 300", "Tỉ lệ chọi: 2.0", "Điểm chuẩn: 14", "Quản trị kinh doanh (hệ cao đẳng) Mã ngành: 6340101; "
                + "Chỉ tiêu: 150; Khối thi: A, D1; Số lượng đăng ký: 300; Tỷ lệ chọi: 2.0; Điểm chuẩn: 14", "Thông tin trường", "Ngành đào tạo");
        back(TuyenSinhListScreen.class, "1. CPN");
        back(TuyenSinhListScreen.class, "3. Miền Nam");
        back(TuyenSinhListScreen.class, "2. Cao đẳng");

        // A school with no scores: its reply is the status alone.
        Phone.choose("Tìm kiếm");
        Phone.await(ItemListScreen.class, "Tìm trường", "Mã trường", "Tên trường");
        keyword(0, "tda");
        Phone.choose("Tìm kiếm");
        Phone.await(TuyenSinhListScreen.class, "1. TDA");
        Phone.choose("TDA");
        Phone.await(ItemListScreen2.class, "Dữ liệu đang được cập nhật");
        // Each right soft key returns one level: to the results, to the search form, then to the
        // type list the search was opened from.
        back(TuyenSinhListScreen.class, "1. TDA");
        back(ItemListScreen.class, "tda");
        back(TuyenSinhListScreen.class, "2. Cao đẳng");
    }

    @Test
    public void pagesFollowTheReplyHeaderAndARegionPickedAgainOrANewCityStartsOnPageOne() throws Exception {
        Phone.start(true);
        Phone.home(1);
        Phone.await(TuyenSinhListScreen.class, "1. Đại học");
        Phone.choose("Đại học");
        Phone.await(TuyenSinhListScreen.class, "1. Miền Bắc");
        Phone.choose("Miền Bắc");
        // The reply header gives two pages, so this page lists rows 1 to 5.
        Phone.await(TuyenSinhListScreen.class, "1. SHA", "5. YTH", "Trang: 1 / 2");
        Phone.choose("Trang");
        Phone.await(TuyenSinhListScreen.class, "1/2", "2/2");
        Phone.choose("2/2");
        // Numbering continues across pages, so page 2 starts at 6.
        Phone.await(TuyenSinhListScreen.class, "6. HBD", "7. SND", "Trang: 2 / 2");
        assertFalse(Phone.shown().contains("SHA"));
        back(TuyenSinhListScreen.class, "1. Miền Bắc");
        // Picking the region again shows page 1, not the page 2 left open.
        Phone.choose("Miền Bắc");
        Phone.await(TuyenSinhListScreen.class, "1. SHA", "Trang: 1 / 2");

        back(TuyenSinhListScreen.class, "1. Miền Bắc");
        back(TuyenSinhListScreen.class, "1. Đại học");
        Phone.choose("Trung cấp");
        Phone.await(TuyenSinhListScreen.class, "1. Miền Bắc");
        Phone.choose("Miền Bắc");
        Phone.await(TuyenSinhListScreen.class, "2. Hải Phòng");
        Phone.choose("Hải Phòng");
        Phone.await(TuyenSinhListScreen.class, "1. TNB", "Trang: 1 / 2");
        Phone.choose("Trang");
        Phone.await(TuyenSinhListScreen.class, "2/2");
        Phone.choose("2/2");
        Phone.await(TuyenSinhListScreen.class, "6. TVH", "Trang: 2 / 2");
        back(TuyenSinhListScreen.class, "1. Hà Nội");
        // Going back from Hải Phòng's page 2 and picking Hà Nội must request page 1 of the new
        // city exactly once.
        int asked = requests("&page=1&city=1");
        Phone.choose("Hà Nội");
        Phone.await(TuyenSinhListScreen.class, "1. TDA");
        assertEquals(asked + 1, requests("&page=1&city=1"));
    }

    @Test
    public void aSecondVisitTakesTheListsFromTheRecordStoreSorted() throws Exception {
        Phone.start(true);
        for (int visit = 0; visit < 2; visit++) {
            // Request counts for the three lists are taken before each visit.
            int[] before = {requests("opt=21&"), requests("opt=71&"), requests("opt=72&")};
            Phone.home(1);
            Phone.await(TuyenSinhListScreen.class, "1. Đại học", "2. Cao đẳng", "3. Trung cấp chuyên nghiệp");
            Phone.choose("Trung cấp");
            Phone.await(TuyenSinhListScreen.class, "1. Miền Bắc", "2. Miền Trung", "3. Miền Nam");
            Phone.choose("Miền Bắc");
            Phone.await(TuyenSinhListScreen.class, "Danh sách Tỉnh/TP", "1. Hà Nội", "2. Hải Phòng");
            Phone.choose("Hà Nội");
            Phone.await(TuyenSinhListScreen.class, "1. TDA - Trường Trung cấp Kỹ thuật Đông Anh");
            Phone.choose("TDA");
            Phone.await(ItemListScreen2.class, "TDA-Trường Trung cấp Kỹ thuật Đông Anh", "Thông tin khác:  Tuyển sinh quanh năm");
            assertFalse(Phone.shown().contains("Xem thêm"));
            back(TuyenSinhListScreen.class, "1. TDA");
            back(TuyenSinhListScreen.class, "1. Hà Nội");
            back(TuyenSinhListScreen.class, "1. Miền Bắc");
            back(TuyenSinhListScreen.class, "1. Đại học");
            back(ImageGridCanvas.class, "Ngành học");
            int[] after = {requests("opt=21&"), requests("opt=71&"), requests("opt=72&")};
            for (int i = 0; i < 3; i++) {
                // The first visit fetches each list once; the second fetches none, so all three
                // came from the record store.
                assertEquals(visit == 0 ? before[i] + 1 : before[i], after[i]);
            }
            // The types stored in increasing order come back in decreasing order.
            Vector types = RecordStoreHelper.readValues("vsv_ts_scht", "TT");
            assertEquals(3, types.size());
            // The rewritten store holds the types in reverse, yet the next visit still expects
            // them numbered in the same order, so they are sorted when read.
            Collections.reverse(types);
            RecordStoreHelper.deleteStore("vsv_ts_scht");
            RecordStoreHelper.writeLines("vsv_ts_scht", types, "TT");
        }
    }

    @Test
    public void theSchoolSearchParserReadsTheHeaderAndPassesErrorsOn() throws Exception {
        final Object[] out = new Object[1];
        SummaryParser parser = new SummaryParser(r -> out[0] = r);
        // Surrounding spaces are ignored and the one-field "x" row is dropped, leaving the header
        // and two schools.
        Vector list = (Vector) parse(parser, " 3::1::10$$15::BKA::Trường A$$x$$16::KHA::Trường B ", out);
        UniversityInfo header = (UniversityInfo) list.elementAt(0);
        // The header's three fields give page count 3, page number 1 and page size 10, in that
        // order.
        assertEquals("3 1 10", header.getPageCount() + " " + header.getPageNumber() + " " + header.getPageSize());
        assertEquals(3, list.size());
        ContactRecord school = (ContactRecord) list.elementAt(2);
        assertEquals("16 KHA Trường B", school.getId() + " " + school.getCode() + " " + school.getName());
        // A blank reply delivers an empty String.
        assertEquals("", parse(parser, "  ", out));
        // A header with no rows delivers an empty Vector, without the header.
        assertTrue(((Vector) parse(parser, "3::1::10", out)).isEmpty());
        ErrorMessage error = new ErrorMessage(4);
        parser.onResult(error);
        // An ErrorMessage is passed on as the same object, and null is passed on as null.
        assertTrue(out[0] == error);
        parser.onResult(null);
        assertEquals(null, out[0]);
    }

    @Test
    public void theDetailParserNeedsTheCodeAndTheName() throws Exception {
        final Object[] out = new Object[1];
        SingleItemParser parser = new SingleItemParser(r -> out[0] = r);
        // Splitting on :: gives 15 at field 0, BKA at 3, Trường A at 4, 024 at 6 and 4 at 14; the
        // fields left empty are allowed.
        ContactRecord school = (ContactRecord) parse(parser, "1$$15::::::BKA::Trường A::::024::::::::::::4::", out);
        assertEquals("15 BKA Trường A 024 4", school.getId() + " " + school.getCode() + " " + school.getName() + " " + school.getPhone() + " " + school.getSchoolType());
        // A blank name, an empty code, the status alone, "-1" and an empty reply all give an
        // ErrorMessage with code 3.
        String[] missing = {"1$$15::::::BKA:: ::::::::::::::::", "1$$15::::::::Trường A::::::::::::::::", "1", "-1", ""};
        for (int i = 0; i < missing.length; i++) {
            assertEquals(missing[i], 3, ((ErrorMessage) parse(parser, missing[i], out)).getCode());
        }
        // A status of "2" delivers the String "3" instead of an ErrorMessage.
        assertEquals("3", parse(parser, "2", out));
    }

    @Test
    public void theScoreParserKeepsWholeRowsAndPassesAnEmptyReplyOn() throws Exception {
        final Object[] out = new Object[1];
        ListParser parser = new ListParser(r -> out[0] = r);
        // The list holds the school row, D1 and D3; the D2 row with a blank name and the one-field
        // "x" row are dropped.
        Vector list = (Vector) parse(parser, "1$$15::BKA::Trường A::Hà Nội::5200::1200::4.3::20.5$$D1::Tin học::A::2100::300::7.0::24.0"
                + "$$D2:: ::A::1::1::1::1$$x$$D3::Kế toán::D1::90::60::1.5::19", out);
        // The row with a blank name and the one-field row are left out.
        assertEquals(3, list.size());
        MajorInfo major = (MajorInfo) list.elementAt(2);
        // D3's fields after the code are name, block, 90, 60, 1.5 and 19; the quota is 60 and the
        // cutoff is 19.
        assertEquals("D3 Kế toán 60 19", major.getMajorCode() + " " + major.getName() + " " + major.getQuota() + " " + major.getCutoffScore());
        // The status alone delivers an empty Vector.
        assertTrue(((Vector) parse(parser, "1", out)).isEmpty());
        // A blank school name fails the whole reply with code 3, whereas a blank major name only
        // drops that row.
        assertEquals(3, ((ErrorMessage) parse(parser, "1$$15::BKA:: ::Hà Nội::1::1::1::1", out)).getCode());
    }

    @Test
    public void theKeyboardEditorTypesNoCharacterForFireAndDeletesALongKeywordToItsStart() throws Exception {
        // The flag is static, so the finally block puts it back for the later tests that type on
        // the multi-tap keypad.
        AppConfig.qwertyKeyboard = true;
        try {
            Phone.start(true);
            Phone.home(0);
            Phone.choose("Nhập từ khóa");
            Phone.await(TextEditCanvas.class, "0/50");
            // FIRE adds nothing, so the confirmed keyword is "7" alone.
            Phone.press(Phone.FIRE, '7', Phone.LEFT_SOFT);
            Phone.await(ItemListScreen.class, "Nhập từ khóa: 7");
            Phone.choose("Nhập từ khóa");
            Phone.await(TextEditCanvas.class, "1/50");
            // Forty-nine letters fill the keyword to the 50-character limit, and forty-nine
            // deletions take it back to the "7".
            for (int i = 0; i < 49; i++) {
                Phone.press('w');
            }
            for (int i = 0; i < 49; i++) {
                Phone.press(Phone.RIGHT_SOFT);
            }
            Phone.await(TextEditCanvas.class, "1/50", "7");
        } finally {
            AppConfig.qwertyKeyboard = false;
        }
    }
}
