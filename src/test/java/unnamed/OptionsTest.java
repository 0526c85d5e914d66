/*
 * Checks through the Phone driver that a font size and a theme picked on the options screen take
 * effect on the options screen opened after them and again after a restart on the kept record
 * store. It also checks that the data reset makes the school-type list be fetched anew while the
 * stored app id stays. Each check reaches the options list with options(), then checked() opens
 * one of its rows and reads which radio row is on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class OptionsTest {

    /** Opens the options row and returns the label of the settings screen's checked radio row. */
    static String checked(String row) throws Exception {
        Phone.await(TuyenSinhListScreen.class, row);
        Phone.choose(row);
        ItemListScreen settings = (ItemListScreen) Phone.await(ItemListScreen.class, "Chọn");
        // Only checked rows add their label, so with one of the three visited rows on the result
        // is that label, and with none it is empty.
        String on = "";
        // The DOWN press sits in the update clause, so each row is read before the focus moves on,
        // and three presses happen in all.
        for (int i = 0; i < 3; i++, Phone.press(Phone.DOWN)) {
            RadioItem item = (RadioItem) settings.getSelectedItem();
            on += item.isChecked() ? item.getLabel() : "";
        }
        return on;
    }

    /** The options screen, opened from the home menu; its own font size and theme. */
    static MenuCanvas options() throws Exception {
        Phone.home(6);
        return (MenuCanvas) Phone.await(TuyenSinhListScreen.class, "Tùy chọn", "Cỡ chữ", "Giao diện", "Dữ liệu", "Số hiệu ứng dụng");
    }

    @Test
    public void aNewFontSizeAndThemeShowOnTheNextScreensAndAfterARestart() throws Exception {
        Phone.start(true);
        options();
        assertEquals("Vừa", checked("Cỡ chữ"));
        Phone.choose("Lớn");
        assertEquals(5, options().getNormalFont().getSize());
        assertEquals("Màu xanh", checked("Giao diện"));
        Phone.choose("Màu tím");
        assertEquals(1, options().getStyle().getStyle());
        Phone.choose("Số hiệu ứng dụng");
        // The app number row shows AppConfig.CODE joined to the id stored under APP in
        // vsv_ts_conf.
        Phone.await(ItemListScreen2.class, "Số hiệu ứng dụng: " + AppConfig.CODE + RecordStoreHelper.readValue("vsv_ts_conf", "APP"));
        Phone.press(Phone.RIGHT_SOFT);

        // The next start reads both choices back.
        Phone.start(false, "1");
        // The MIDlet was just restarted without a fresh store and with billing answering "1", so
        // the sizes and style below can come only from the stored choices.
        MenuCanvas screen = options();
        assertEquals(5, screen.getNormalFont().getSize());
        assertEquals(6, screen.getBoldFont().getSize());
        assertEquals(1, screen.getStyle().getStyle());
        assertEquals("Lớn", checked("Cỡ chữ"));
        // The right soft key leaves the font list, so checked() can find the options list again
        // before it opens the theme row.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("Màu tím", checked("Giao diện"));
    }

    @Test
    public void theDataResetDeletesTheCachedListsSoTheSchoolTypesAreFetchedAgain() throws Exception {
        Phone.start(true);
        // Requests are counted only from this log size on, so earlier traffic in the shared log
        // does not change the counts.
        int first = NewsTest.log().size();
        for (int i = 0; i < 2; i++) {
            Phone.home(1);
            Phone.await(TuyenSinhListScreen.class, "1. Đại học");
            Phone.press(Phone.RIGHT_SOFT);
        }
        // The second visit asks nothing, so the school types were kept after the first.
        assertEquals(1, NewsTest.requests(first, "opt=21&"));
        options();
        Phone.choose("Dữ liệu");
        Phone.await(ItemListScreen2.class, "Bạn đồng ý cập nhật dữ liệu.?", "Đồng ý", "Trở về");
        Phone.press(Phone.LEFT_SOFT);
        Phone.await(ItemListScreen2.class, "Dữ liệu đã được cập nhật.", "Ok");
        Phone.press(Phone.LEFT_SOFT);
        Phone.home(1);
        Phone.await(TuyenSinhListScreen.class, "1. Đại học");
        // The reset removed the kept types, so this visit asks for them again and the count
        // reaches 2.
        assertEquals(2, NewsTest.requests(first, "opt=21&"));
        // The app's own id stays.
        assertNotNull(RecordStoreHelper.readValue("vsv_ts_conf", "APP"));
    }
}
