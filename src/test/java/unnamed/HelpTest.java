/*
 * Opens the help menu twice and counts the requests logged since the start. The topic list must be
 * fetched once and reused on the second visit, while the chosen topic's guide is fetched.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpTest {

    @Test
    public void aTopicShowsItsGuideAndALaterVisitTakesTheTopicsFromTheStore() throws Exception {
        Phone.start(true);
        // The log's line count before acting marks where this test's requests begin.
        int first = NewsTest.log().size();
        Phone.home(7);
        Phone.await(TuyenSinhListScreen.class, "Hướng dẫn", "1. Tra cứu điểm thi", "2. Xem điểm chuẩn", "3. Gia hạn sử dụng");
        Phone.choose("Xem điểm chuẩn");
        Phone.await(ItemListScreen2.class, "Bước 1", "Chọn mục Điểm chuẩn rồi chọn loại trường", "Bước 2", "Trở về");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.await(TuyenSinhListScreen.class, "2. Xem điểm chuẩn");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.home(7);
        Phone.await(TuyenSinhListScreen.class, "1. Tra cứu điểm thi", "3. Gia hạn sử dụng");
        Phone.choose("Gia hạn");
        Phone.await(ItemListScreen2.class, "Gia hạn", "Phí gia hạn được trừ vào tài khoản điện thoại.");
        // A single opt=61 request across two visits shows that the second list came from the
        // store.
        assertEquals(1, NewsTest.requests(first, "opt=61&"));
        assertEquals(1, NewsTest.requests(first, "opt=62&accent=1&id=3"));
    }
}
