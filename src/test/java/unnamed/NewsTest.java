/*
 * Drives the news screens end to end: lists, item parts, images, the date and keyword routes and
 * keyword entry. It checks the text shown and the requests logged by the server. log reads the log
 * as lines, and a test notes the line count first so that requests can count only its own lines.
 * focus, awaitImage, openSearch and typeCong are the shared steps. Some tests feed a reply
 * straight into a callback, store the result in the midlet's recycle object and then load the
 * detail screen. field reads private state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import control.TuyenSinhController;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import java.util.Vector;
import org.junit.Test;

public class NewsTest {
    /** The requests in the stand-in's log. */
    static List<String> log() throws Exception {
        // A fixed path, unlike ExamResultsTest, which honours the server.log property.
        return Files.readAllLines(Paths.get("target/server.log"));
    }

    /** How many requests after the first ones hold the text. */
    static int requests(int first, String text) throws Exception {
        int n = 0;
        List<String> log = log();
        // Skips the first lines and counts each later line containing the text at most once.
        for (String line : log.subList(first, log.size())) {
            n += line.indexOf(text) >= 0 ? 1 : 0;
        }
        return n;
    }

    static Object field(Object o, String name) throws Exception {
        // Uses the runtime class, so only fields declared on that exact class are found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Moves the focus of a text page down to the row showing text. */
    static void focus(String text) throws Exception {
        // At most 40 DOWN presses. The assertion then fails with the focused text if the row was
        // never reached.
        for (int i = 0; i < 40 && Phone.focused().indexOf(text) < 0; i++) {
            Phone.press(Phone.DOWN);
        }
        assertTrue(Phone.focused(), Phone.focused().indexOf(text) >= 0);
    }

    /** Waits until the inline image is asked for once by its query and replaces its placeholder. */
    static void awaitImage(int first, String query) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Polls every 50 ms for up to 5 s. It loops while the request count is not exactly one, so
        // a repeated image request also ends in a timeout failure.
        while (requests(first, query) != 1 || Phone.shown().indexOf("Đang tải hình") >= 0) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void theCentreKeyOnTheConnectionErrorRowOfANewsListOpensNothing() throws Exception {
        Phone.start(true);
        Phone.home(4);
        Phone.await(TuyenSinhListScreen.class, "1. Tin mới");
        SchoolsTest.openWithoutServer(() -> Phone.choose("Tin mới"), "Chọn bản tin");
    }

    @Test
    public void aNewsListReplyKeepsItsWholeRecordsWhenOneLacksItsThirdField() throws Exception {
        final Object[] reply = new Object[2];
        // Both callbacks parse the same reply, whose second record has only two fields. Each must
        // keep only the first, whole record.
        new DataListCallback(r -> reply[0] = r).onResult("1::Tin một::01/02/2024$$2::Tin hai");
        new ProgramListCallback(r -> reply[1] = r).onResult("1::Tin một::01/02/2024$$2::Tin hai");
        assertEquals(1, ((Vector) reply[0]).size());
        assertEquals(1, ((Vector) reply[1]).size());
    }

    @Test
    public void latestNewsOpensAnItemWithItsImagesAndMovesBetweenItsParts() throws Exception {
        Phone.start(true);
        int first = log().size();
        Phone.home(4);
        Phone.await(TuyenSinhListScreen.class, "1. Tin mới", "2. Tin nổi bật", "3. Tin tuyển sinh", "5. Du học", "Xem tin theo ngày", "Tìm kiếm");
        Phone.choose("Tin mới");
        Phone.await(TuyenSinhListScreen.class, "1. Điểm chuẩn Đại học Sông Hồng năm 2024 (20/08/2024)", "4. Hướng dẫn đăng ký");
        Phone.choose("phương án tuyển sinh");
        Phone.await(ItemListScreen2.class, "phương án tuyển sinh năm 2024 (Phần: 1)", "Ngày: 15/07/2024", "tuyển 2.000 chỉ tiêu",
                "khối A, A1 và D1.", ":: Xem hình ::", "Nguồn: Phòng Đào tạo Đại học Sông Hồng", "Phần: 1/3");
        // The image query carries the size given in the item's image block, which is 160 by 100
        // here.
        awaitImage(first, "opt=01&news=9001&image=1&width=160&height=100");

        focus(":: Xem hình ::");
        // The fill behind the focused link is kept to compare with the part row later on.
        int highlight = Phone.fillBehind(":: Xem hình ::");
        Phone.press(Phone.LEFT_SOFT);
        Object image = field(Phone.await(ImageViewCanvas.class, "Trở về"), "imageView");
        assertEquals(300, field(image, "imageWidth"));
        // Two DOWN presses give offsetY 40 and one RIGHT gives offsetX 20, so each press moves the
        // image 20 pixels.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.RIGHT);
        assertEquals(40, field(image, "offsetY"));
        assertEquals(20, field(image, "offsetX"));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.await(ItemListScreen2.class, "(Phần: 1)");

        focus("Phần: 1/3");
        // The focused part row is filled with the same selected colour as the focused link row.
        assertEquals(highlight, Phone.fillBehind("Phần: 1/3"));
        Phone.press(Phone.LEFT_SOFT);
        Phone.await(TuyenSinhListScreen.class, "1/3", "2/3", "3/3", "Chọn phần");
        Phone.choose("3/3");
        Phone.await(ItemListScreen2.class, "(Phần: 3)", "Mọi thắc mắc xin liên hệ", "Phần: 3/3");
        focus("Phần: 3/3");
        Phone.press(Phone.LEFT_SOFT);
        Phone.await(TuyenSinhListScreen.class, "Chọn phần");
        Phone.choose("2/3");
        Phone.await(ItemListScreen2.class, "(Phần: 2)", "Hồ sơ đăng ký xét tuyển nộp trực tuyến", "Phần: 2/3");
        // Only part 2 is counted, at exactly one request for rank=2.
        assertEquals(1, requests(first, "opt=58&accent=1&id=9001&rank=2&"));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.await(TuyenSinhListScreen.class, "1. Điểm chuẩn Đại học Sông Hồng năm 2024");

        // A later visit takes the categories from the record store.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.await(TuyenSinhListScreen.class, "Chọn danh mục tin");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.home(4);
        Phone.await(TuyenSinhListScreen.class, "3. Tin tuyển sinh", "4. Điểm chuẩn");
        // One opt=51 request in total shows that the second home(4) built its categories from the
        // record store.
        assertEquals(1, requests(first, "opt=51&"));
    }

    @Test
    public void aNewsReplyIsSplitIntoItsBlocksByTheirTypes() throws Exception {
        Phone.start(true);
        int first = log().size();
        final Object[] reply = new Object[1];
        // Blocks are split on @@. Text blocks are paragraphs, and 1_40_30 asks for an image of 40
        // by 30.
        new SchoolInfoCallback(r -> reply[0] = r).onResult("1$$0::9001::Tin một phần::1::01/02/2024::::Đoạn một@@1_40_30@@Đoạn hai"
                + "@@2_300_400_999999999999@@Đoạn ba@@0_1_0_2_7::1");
        // The decoded record must be placed in the recycle object before load, which reads it from
        // there.
        Phone.midlet.getRecycle().setKeyValue((KeyValueRecord) reply[0]);
        new NewsDetailScreen(Phone.midlet, TuyenSinhController.display, 6, 1).load();
        Phone.await(ItemListScreen2.class, "Tin một phần", "Ngày: 01/02/2024", "Đoạn một", "Đoạn hai", ":: Xem hình ::", "Đoạn ba");
        // One part and no source: no part row and no source row.
        assertFalse(Phone.shown(), Phone.shown().indexOf("Phần") >= 0 || Phone.shown().indexOf("Nguồn") >= 0);
        awaitImage(first, "opt=01&news=9001&image=1&width=40&height=30");
        // A link to an image larger than the free memory opens nothing.
        focus(":: Xem hình ::");
        Phone.press(Phone.LEFT_SOFT);
        // The pause gives a wrongly opened viewer time to appear before checking that the text
        // page is still current.
        Thread.sleep(300);
        assertTrue(Phone.current() instanceof ItemListScreen2);

        // A record with an empty title yields an ErrorMessage instead of a record.
        new SchoolInfoCallback(r -> reply[0] = r).onResult("1$$0::9001::::1::01/02/2024::::Đoạn@@0::1");
        assertEquals("Dữ liệu đang được cập nhật", ((ErrorMessage) reply[0]).getMessage());
    }

    @Test
    public void theDateRouteRefusesAnImpossibleDateAndListsTheNewsOfAPossibleOne() throws Exception {
        Phone.start(true);
        int first = log().size();
        Phone.home(4);
        Phone.await(TuyenSinhListScreen.class, "Xem tin theo ngày");
        Phone.choose("Xem tin theo ngày");
        Phone.await(DateInputForm.class, "Ngày (dd-mm-yyyy)");
        // A leading 0 empties a field, whatever date the form starts with.
        Phone.press('0', '3', '1', Phone.RIGHT, '0', '2', Phone.RIGHT, '0', '2', '0', '0', '9', Phone.LEFT_SOFT);
        Thread.sleep(300);
        Phone.await(DateInputForm.class, "Ngày không đúng", "31 - 02 - 2009");
        // The refused date must send no opt=56 request at all.
        assertEquals(0, requests(first, "opt=56"));
        // Fills 15, 07 and 2024, each field led by 0 to empty it. The request then carries the
        // date as yyyymmdd, which gives 20240715, with an empty id for all categories.
        Phone.press(Phone.RIGHT, '0', '1', '5', Phone.RIGHT, '0', '7', Phone.RIGHT, '0', '2', '0', '2', '4', Phone.LEFT_SOFT);
        Phone.await(TuyenSinhListScreen.class, "1. Đại học Sông Hồng công bố phương án tuyển sinh năm 2024 (15/07/2024)");
        assertFalse(Phone.shown().indexOf("2. ") >= 0);
        assertEquals(1, requests(first, "opt=56&accent=1&id=&date=20240715"));
    }

    @Test
    public void backFromTheNewsOfADayInACategoryListsTheWholeCategoryAgain() throws Exception {
        Phone.start(true);
        Phone.home(4);
        Phone.await(TuyenSinhListScreen.class, "3. Tin tuyển sinh");
        Phone.choose("3. Tin tuyển sinh");
        Phone.await(TuyenSinhListScreen.class, "Xem tin theo ngày", "3. Lịch thi");
        Phone.choose("Xem tin theo ngày");
        Phone.await(DateInputForm.class, "Ngày (dd-mm-yyyy)");
        Phone.press('0', '1', '5', Phone.RIGHT, '0', '7', Phone.RIGHT, '0', '2', '0', '2', '4', Phone.LEFT_SOFT);
        // The day's list has its one item and no date or search row (the date form, drawn over
        // the category's list, hides those rows too).
        for (long end = System.currentTimeMillis() + 10000; !(Phone.current() instanceof TuyenSinhListScreen)
                || Phone.shown().indexOf("Xem tin theo ngày") >= 0 || Phone.shown().indexOf("1. Đại học Sông Hồng") < 0; Thread.sleep(50)) {
            // Waits up to 10 s for the day's list to replace the date form, failing on timeout.
            assertTrue(System.currentTimeMillis() < end);
        }
        // Back must return to the full category list with its date and search rows.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.await(TuyenSinhListScreen.class, "Xem tin theo ngày", "3. Lịch thi");
    }

    /** Opens the keyword form from the focused news list. */
    static void openSearch() throws Exception {
        Phone.choose("Tìm kiếm");
        // "0/50" shows an empty keyword with a 50-letter limit.
        Phone.await(KeywordInputScreen.class, "0/50");
    }

    /** Types "công" by multi-tap: c, ô, then n after RIGHT ends the ô, and g. */
    static void typeCong() throws Exception {
        openSearch();
        // Five presses of '2' reach c, index 4 of "aâăbc2". Four of '6' reach ô, index 3. RIGHT
        // closes ô so that two more presses of '6' give n, and '4' gives g.
        Phone.press('2', '2', '2', '2', '2', '6', '6', '6', '6', Phone.RIGHT, '6', '6', '4');
        Phone.await(KeywordInputScreen.class, "công");
        Phone.press(Phone.LEFT_SOFT);
    }

    @Test
    public void theKeywordRouteSearchesAllTheNewsOrOneCategory() throws Exception {
        Phone.start(true);
        int first = log().size();
        Phone.home(4);
        Phone.await(TuyenSinhListScreen.class, "Tìm kiếm");
        typeCong();
        Phone.await(TuyenSinhListScreen.class, "1. Sông Hàn công bố điểm chuẩn", "2. Đại học Sông Hồng công bố phương án");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.await(TuyenSinhListScreen.class, "Chọn danh mục tin");
        Phone.choose("4. Điểm chuẩn");
        Phone.await(TuyenSinhListScreen.class, "2. Sông Hàn công bố", "Tìm kiếm");
        typeCong();
        Phone.await(TuyenSinhListScreen.class, "1. Sông Hàn công bố điểm chuẩn");
        assertFalse(Phone.shown().indexOf("2. ") >= 0);
        // c%C3%B4ng is "công" with ô percent-encoded as its UTF-8 bytes. An empty id searches all
        // news, and id=2 searches one category.
        assertEquals(1, requests(first, "opt=55&accent=1&id=&key=c%C3%B4ng"));
        assertEquals(1, requests(first, "opt=55&accent=1&id=2&key=c%C3%B4ng"));
    }

    @Test
    public void theNewsOfASchoolOpenedFromAnExamResultListAndOpen() throws Exception {
        Phone.start(true);
        Phone.midlet.getRecycle().setSchoolCode("101");
        // Loads the school page straight from the preset school code 101, skipping the menus.
        new SchoolDetailScreen(Phone.midlet, TuyenSinhController.display, 4, 2).load();
        Phone.await(ItemListScreen2.class, "Tin tức");
        focus("Tin tức");
        Phone.press(Phone.LEFT_SOFT);
        Phone.await(TuyenSinhListScreen.class, "Danh sách tin tức", "1. Điểm chuẩn Đại học Sông Hồng", "2. Đại học Sông Hồng công bố");
        Phone.choose("Điểm chuẩn");
        Phone.await(ItemListScreen2.class, "Điểm chuẩn cao nhất năm nay là 26,5 điểm");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.await(TuyenSinhListScreen.class, "Danh sách tin tức");
    }

    @Test
    public void aLinkScrolledBackIntoViewFromBelowTakesTheSelectionAgain() throws Exception {
        Phone.start(true);
        final Object[] reply = new Object[1];
        String text = "";
        for (int i = 1; i <= 40; i++) {
            text += "Dòng " + i + " ";
        }
        // Forty lines of text make the page taller than the screen, so the image link scrolls out
        // of view above the part row.
        new SchoolInfoCallback(r -> reply[0] = r).onResult("1$$0::9001::Tin dài::1::01/02/2024::::2_40_30_100@@" + text + "@@2_0::2");
        Phone.midlet.getRecycle().setKeyValue((KeyValueRecord) reply[0]);
        new NewsDetailScreen(Phone.midlet, TuyenSinhController.display, 6, 1).load();
        Phone.await(ItemListScreen2.class, "Tin dài", ":: Xem hình ::");
        focus("Phần: 1/2");
        // The part row leaves the selection on the way up; the link above takes it once wholly in view.
        for (int i = 0; i < 40 && Phone.focused().indexOf(":: Xem hình ::") < 0; i++) {
            Phone.press(Phone.UP);
        }
        assertEquals(":: Xem hình ::", Phone.focused());
    }

    @Test
    public void aDateFieldMovedToTakesItsFirstDigitAfresh() throws Exception {
        Phone.start(true);
        Phone.home(4);
        Phone.await(TuyenSinhListScreen.class, "Xem tin theo ngày", "Tìm kiếm");
        Phone.choose("Xem tin theo ngày");
        Phone.await(DateInputForm.class, "Ngày (dd-mm-yyyy)");
        // '0' empties the day and '3' fills it. After RIGHT and -3, a fresh '1' restarts the field
        // and shows "01" instead of appending to 3.
        Phone.press('0', '3', Phone.RIGHT, -3, '1');
        Phone.await(DateInputForm.class, "01 - ");
    }

    @Test
    public void aVowelKeyPressedAfterAToneAddsALetter() throws Exception {
        Phone.start(true);
        Phone.home(4);
        Phone.await(TuyenSinhListScreen.class, "Xem tin theo ngày", "Tìm kiếm");
        openSearch();
        // The second '2' follows the tone key, so it adds a new a and the count becomes 2.
        Phone.press('2', '1', '2');
        Phone.await(KeywordInputScreen.class, "2/50", "áa");
    }

    @Test
    public void aKeyPressedRightAfterADeleteKeepsTheLetterBefore() throws Exception {
        Phone.start(true);
        Phone.home(4);
        Phone.await(TuyenSinhListScreen.class, "Tìm kiếm");
        openSearch();
        // '3' gives d and '2' gives a. After the delete, the next '2' starts a new a after d
        // instead of cycling the deleted letter, giving "da".
        Phone.press('3', '2', Phone.RIGHT_SOFT, '2');
        Phone.await(KeywordInputScreen.class, "2/50", "da");
    }

    @Test
    public void aLongKeywordDeletesBackToItsFirstLetter() throws Exception {
        Phone.start(true);
        Phone.home(4);
        Phone.await(TuyenSinhListScreen.class, "Xem tin theo ngày", "Tìm kiếm");
        openSearch();
        for (int i = 0; i < 25; i++) {
            // Alternating keys close each letter, so 25 pairs type 50 letters, w then m each time,
            // which is the limit.
            Phone.press('9', '6');
        }
        Phone.await(KeywordInputScreen.class, "50/50");
        for (int i = 0; i < 49; i++) {
            // 49 deletes leave only the first letter, w, at "1/50".
            Phone.press(Phone.RIGHT_SOFT);
        }
        Phone.await(KeywordInputScreen.class, "1/50", "w");
    }
}
