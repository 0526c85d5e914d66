/*
 * Exercises the shared screen framework in isolation: form focus, list scrolling and wrapping,
 * link selection on text pages, multi-tap and date entry, back navigation, cancelling a slow
 * request and painting before rows arrive. Most tests build a screen directly on Phone.midlet,
 * show it and drive it with Phone key presses. Private state is read through the field helper.
 * Listener records what a dialog returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class FrameworkTest {

    /** Keeps the last value a dialog hands to its listener. */
    static final class Listener implements CompletionListener {
        /**
         * The initial "none" lets a test tell that the listener was never called, even when a
         * dialog would return null.
         */
        Object value = "none";

        public void completedAction(Object source, Object result) {
            value = result;
        }
    }

    /**
     * Looks the field up on the given type rather than on the runtime class, so fields declared in
     * a superclass such as MenuCanvas can be read.
     */
    private static Object field(Object target, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void formFocusSkipsLabelRowsAndWraps() throws Exception {
        Phone.start(true);
        Phone.home(0);
        Phone.await(ItemListScreen.class, "Tìm ngành học");
        assertEquals("* Nhập từ khóa:", Phone.focused());
        // One DOWN reaches "Mã ngành" and three more come back to the first field, so the form has
        // four focusable rows. The test's name has the label rows between them skipped.
        Phone.press(Phone.DOWN);
        assertEquals("Mã ngành", Phone.focused());
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals("* Nhập từ khóa:", Phone.focused());
        // UP from the first focusable row wraps to the last one, "Tìm kiếm".
        Phone.press(Phone.UP);
        assertEquals("Tìm kiếm", Phone.focused());
    }

    @Test
    public void menuListWrapsAndScrollsTheFocusedRowIntoView() throws Exception {
        Phone.start(true);
        TuyenSinhListScreen list = new TuyenSinhListScreen(Phone.midlet.getDisplay(), Phone.midlet, "Rows", null, null);
        for (int i = 1; i <= 30; i++) {
            list.addItem(new TextBlockItem2("" + i, "Row " + i));
        }
        list.show();
        // "Row 1 " carries a trailing space so that it cannot match "Row 10" to "Row 19".
        Phone.await(TuyenSinhListScreen.class, "Row 1 ");
        assertFalse(Phone.shown().indexOf("Row 30") >= 0);
        // UP from the first row wraps to row 30, and the list must scroll so that row 30 is
        // visible and row 1 is not.
        Phone.press(Phone.UP);
        assertEquals("Row 30", Phone.focused());
        assertTrue(Phone.shown().indexOf("Row 30") >= 0);
        assertFalse(Phone.shown().indexOf("Row 1 ") >= 0);
        Phone.press(Phone.DOWN);
        assertEquals("Row 1", Phone.focused());
        assertTrue(Phone.shown().indexOf("Row 1 ") >= 0);
    }

    @Test
    public void textPageSelectsALinkOnlyWhenItIsWhollyInView() throws Exception {
        Phone.start(true);
        ItemListScreen2 page = new ItemListScreen2(Phone.midlet.getDisplay(), Phone.midlet, "Page", null, null);
        for (int i = 1; i <= 12; i++) {
            page.addItem(new AlignedTextRow("-" + i, "", "Line " + i));
        }
        LabelValueItem link = new LabelValueItem("2", "", "Link");
        page.addItem(link);
        page.show();
        Phone.await(ItemListScreen2.class, "Line 1 ");
        int presses = 0;
        // presses++ counts each press and caps the loop at 40, so the test fails rather than
        // spinning if the link is never selected.
        while (page.getSelectedItem() != link && presses++ < 40) {
            Phone.press(Phone.DOWN);
        }
        assertSame(link, page.getSelectedItem());
        Phone.screenText();
        // The selected link's bottom edge must lie inside the content area, meaning it is wholly
        // in view. Needing more than one press shows it was not taken while only partly shown.
        assertTrue(link.getY() + link.getHeight() <= page.getContentTop() + page.getContentHeight());
        assertTrue(presses > 1);
    }

    @Test
    public void multiTapTypesTonesAndDeletes() throws Exception {
        Phone.start(true);
        KeywordInputScreen input = new KeywordInputScreen(Phone.midlet.getDisplay(), Phone.midlet, "Key", "", 50);
        Listener listener = new Listener();
        input.setResultListener(listener);
        input.show();
        Phone.await(KeywordInputScreen.class);
        // Key '2' gives a and key '1' turns it into á. Key '3' pressed twice reaches e, giving
        // "áe".
        Phone.press('2', '1', '3', '3');
        Phone.await(KeywordInputScreen.class, "áe");
        // The input thread is read before leaving so the test can check afterwards that the screen
        // ends it.
        Thread thread = (Thread) field(input, KeywordInputScreen.class, "thread");
        // RIGHT_SOFT deletes the e, and LEFT_SOFT confirms "á" to the listener.
        Phone.press(Phone.RIGHT_SOFT, Phone.LEFT_SOFT);
        assertEquals("á", listener.value);
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void dateEntryRefusesAnImpossibleDate() throws Exception {
        Phone.start(true);
        DateInputForm form = new DateInputForm(Phone.midlet.getDisplay(), Phone.midlet, "Ngày", null);
        Listener listener = new Listener();
        form.setListener(listener);
        form.show();
        Phone.await(DateInputForm.class);
        // 31, 02 and 2009 fill the day, month and year fields. The date cannot exist, so
        // confirming shows "Ngày không đúng" and the listener stays at "none".
        Phone.press('3', '1', Phone.RIGHT, '0', '2', Phone.RIGHT, '2', '0', '0', '9');
        Phone.await(DateInputForm.class, "Ngày không đúng");
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("none", listener.value);
        // After the two -3 presses, "28" lands in the day field, and confirming hands the listener
        // a Date of 28 February 2009.
        Phone.press(-3, -3, '2', '8', Phone.LEFT_SOFT);
        Calendar day = Calendar.getInstance();
        day.setTime((Date) listener.value);
        assertEquals(28, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.FEBRUARY, day.get(Calendar.MONTH));
        assertEquals(2009, day.get(Calendar.YEAR));
    }

    @Test
    public void backRebuildsThePushedScreenWithItsIdsAndBackground() throws Exception {
        Phone.start(true);
        Phone.home(1);
        Phone.await(TuyenSinhListScreen.class, "Đại học");
        Phone.choose("Đại học");
        Phone.await(TuyenSinhListScreen.class, "Khu vực");
        Phone.press(Phone.RIGHT_SOFT);
        MenuCanvas list = (MenuCanvas) Phone.await(TuyenSinhListScreen.class, "Thông tin trường", "Tìm kiếm");
        // assertSame requires the rebuilt list to hold the midlet's own background object, not a
        // copy.
        assertSame(Phone.midlet.getBackground(), field(list, MenuCanvas.class, "background"));
    }

    @Test
    public void cancelDuringASlowRequestGoesBack() throws Exception {
        Phone.start(true);
        String port = System.getProperty("http.proxyPort");
        // Port 0 takes any free port. The socket accepts connections but never answers, so a
        // request routed through it hangs.
        ServerSocket silent = new ServerSocket(0);
        new Thread(() -> {
            try {
                while (true) {
                    silent.accept();
                }
            } catch (Exception closed) {
                // the test is over
            }
        }).start();
        try {
            // Pointing the proxy port at the silent socket makes the next request hang, so its
            // progress screen stays up long enough to cancel.
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            Phone.home(1);
            Phone.await(ProgressScreen.class, "Hủy");
            Phone.press(Phone.RIGHT_SOFT);
            Phone.await(ImageGridCanvas.class, "Ngành học");
        } finally {
            // Restores the proxy for later tests. Closing the socket makes accept throw, which
            // ends the accept thread.
            System.setProperty("http.proxyPort", port);
            silent.close();
        }
    }

    @Test
    public void anUntitledEmptyMenuListPaintsAndTakesKeys() throws Exception {
        Phone.start(true);
        TuyenSinhListScreen list = new TuyenSinhListScreen(Phone.midlet.getDisplay(), Phone.midlet, "", null, null);
        list.show();
        Phone.await(TuyenSinhListScreen.class);
        // Keys on an empty list must not fail, and a row added afterwards must still be painted.
        Phone.press(Phone.DOWN, Phone.UP, Phone.FIRE);
        list.addItem(new TextBlockItem2("1", "Row 1"));
        Phone.await(TuyenSinhListScreen.class, "Row 1");
    }

    @Test
    public void aTextPagePaintedBeforeItsRowsSelectsTheFirstRowOnceTheyCome() throws Exception {
        Phone.start(true);
        ItemListScreen2 page = new ItemListScreen2(Phone.midlet.getDisplay(), Phone.midlet, "Page", null, null);
        page.show();
        Phone.await(ItemListScreen2.class, "Page");
        page.addItem(new LabelValueItem("2", "", "Link"));
        Phone.await(ItemListScreen2.class, "Link");
        // The fill behind the late row must equal the margin style's foreground colour, showing
        // that the first row became selected after the page was first painted empty.
        assertEquals(Phone.midlet.getStyle().getMarginStyle().getFgColor(), Phone.fillBehind("Link"));
    }
}
