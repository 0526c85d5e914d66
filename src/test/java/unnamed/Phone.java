package unnamed;

import control.TuyenSinhController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stub.AdmissionServer;

/**
 * Test driver: the stand-in server and the MIDlet in MicroEmulator's headless device, in this JVM.
 * It paints the current screen as the emulator's window would, reads back the text drawn, and
 * presses keys (soft keys -6/-7, arrows -1..-4, FIRE -5).
 */
public final class Phone {
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5;

    /** The billing stand-in, given another answer (such as paid, "1") by the tests alone. */
    static final class Server extends AdmissionServer {
        static volatile String billing;

        Server() throws Exception {
            super(AdmissionServer.DEFAULT_DATA);
        }

        protected String billingStatus(String app) {
            return billing != null ? billing : super.billingStatus(app);
        }
    }

    static Server server;
    public static TuyenSinhController midlet;

    /** Starts the server and the MIDlet once; later calls restart the MIDlet on the kept store. */
    public static synchronized void start(boolean fresh) throws Exception {
        start(fresh, null);
    }

    /** Starts with the billing stand-in answering billing, or unpaid when it is null. */
    public static synchronized void start(boolean fresh, String billing) throws Exception {
        Server.billing = billing;
        if (server == null) {
            server = new Server();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
            System.setProperty("java.awt.headless", "true");
            new Thread(() -> Headless.main(new String[]{"--appclassloader", "system", "control.TuyenSinhController"})).start();
            while (MIDletBridge.getCurrentMIDlet() == null || TuyenSinhController.display == null) {
                Thread.sleep(50);
            }
            midlet = (TuyenSinhController) MIDletBridge.getCurrentMIDlet();
            await(ImageGridCanvas.class);
        }
        // A store still open by the last start's advert thread is deleted once it closes.
        for (int tries = 0; fresh && RecordStore.listRecordStores() != null; tries++) {
            String[] stores = RecordStore.listRecordStores();
            for (int i = 0; i < stores.length; i++) {
                try {
                    RecordStore.deleteRecordStore(stores[i]);
                } catch (javax.microedition.rms.RecordStoreException e) {
                    if (tries > 100) {
                        throw e;
                    }
                    Thread.sleep(50);
                }
            }
        }
        // The MIDlet instance is reused, so its start status is set back to that of a new one.
        java.lang.reflect.Field status = TuyenSinhController.class.getDeclaredField("status");
        status.setAccessible(true);
        status.setInt(midlet, 4);
        midlet.startApp();
        // The start has ended when the start-up check replaces the splash with its screen.
        for (long end = System.currentTimeMillis() + 10000; current() instanceof SplashScreen; ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the splash stays");
            }
            Thread.sleep(20);
        }
        // The start's advert thread writes the record store through a field all callers share, so
        // the test acts only once it has ended.
        long end = System.currentTimeMillis() + 10000;
        for (boolean running = true; running && System.currentTimeMillis() < end; Thread.sleep(20)) {
            running = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (int i = 0; i < stack.length; i++) {
                    running |= stack[i].getClassName().equals(AdvertLoader.class.getName());
                }
            }
        }
    }

    static Displayable current() {
        return TuyenSinhController.display.getCurrent();
    }

    /** Waits until the current screen is of the given type and shows each text given. */
    public static Displayable await(Class<?> type, String... texts) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Displayable d = current();
            boolean shown = type.isInstance(d);
            String screen = shown ? shown() : "";
            for (int i = 0; i < texts.length; i++) {
                shown &= screen.indexOf(texts[i]) >= 0;
            }
            if (shown) {
                return d;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited for " + type.getSimpleName() + " " + java.util.Arrays.toString(texts)
                        + ", showing " + (d == null ? null : d.getClass().getSimpleName()) + " " + screenText());
            }
            Thread.sleep(50);
        }
    }

    /** All the text drawn on the current screen, the strings joined by spaces. */
    static String shown() throws Exception {
        StringBuffer all = new StringBuffer();
        List<String> texts = screenText();
        for (int i = 0; i < texts.size(); i++) {
            all.append(texts.get(i)).append(' ');
        }
        return all.toString();
    }

    /** Paints the current screen and returns each string drawn, in order. */
    static List<String> screenText() throws Exception {
        return paint().texts;
    }

    /** Paints the current screen and returns the colour last filled before the text was drawn. */
    static int fillBehind(String text) throws Exception {
        return paint().fills.get(text);
    }

    private static synchronized Recorder paint() throws Exception {
        Displayable d = current();
        Recorder g = new Recorder(d == null ? 1 : d.getWidth(), d == null ? 1 : d.getHeight());
        if (d instanceof Canvas) {
            call(d, "paint", Graphics.class, g);
        }
        return g;
    }

    /** Paints the screen, then presses the key on it. */
    static void press(int... keys) throws Exception {
        for (int key : keys) {
            Displayable d = current();
            screenText();
            call(d, "keyPressed", int.class, Integer.valueOf(key));
        }
    }

    /** Opens entry index of the home menu's grid. */
    static void home(int index) throws Exception {
        await(ImageGridCanvas.class);
        for (int i = 0; i < index; i++) {
            press(RIGHT);
        }
        press(LEFT_SOFT);
    }

    /** Moves the focus down until the row showing text has it, then selects it with the left key. */
    static void choose(String text) throws Exception {
        for (int i = 0; i < 40; i++) {
            if (focused().indexOf(text) >= 0) {
                press(LEFT_SOFT);
                return;
            }
            press(DOWN);
        }
        throw new AssertionError("no row " + text + " in " + screenText());
    }

    /** The text of the focused row of a list canvas. */
    static String focused() throws Exception {
        screenText();
        Displayable d = current();
        if (d instanceof TuyenSinhListScreen) {
            return ((TuyenSinhListScreen) d).getFocusedItem().getLabel();
        }
        if (d instanceof ItemListScreen) {
            return ((ItemListScreen) d).getSelectedItem().getLabel();
        }
        TextItem item = ((ItemListScreen2) d).getSelectedItem();
        return item == null ? "" : item.title + item.text;
    }

    /** Calls the method on the emulator's event thread, in turn with its own paints, and waits for it. */
    private static void call(Object target, String name, Class<?> type, Object arg) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, type);
                m.setAccessible(true);
                Exception[] failure = {null};
                java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
                TuyenSinhController.display.callSerially(() -> {
                    try {
                        m.invoke(target, arg);
                    } catch (Exception e) {
                        failure[0] = e;
                    } finally {
                        done.countDown();
                    }
                });
                done.await();
                if (failure[0] != null) {
                    throw failure[0];
                }
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
    }

    /** Draws on an image and keeps each string drawn. */
    static final class Recorder extends Graphics {
        final List<String> texts = new ArrayList<String>();
        final java.util.Map<String, Integer> fills = new java.util.HashMap<String, Integer>();
        private final Graphics g;
        private int fill;

        Recorder(int w, int h) {
            g = Image.createImage(w, h).getGraphics();
        }

        public void drawString(String s, int x, int y, int anchor) {
            texts.add(s);
            fills.put(s, fill);
            g.drawString(s, x, y, anchor);
        }

        public void setColor(int c) { g.setColor(c); }
        public void setColor(int r, int gr, int b) { g.setColor(r, gr, b); }
        public int getColor() { return g.getColor(); }
        public void setFont(javax.microedition.lcdui.Font f) { g.setFont(f); }
        public javax.microedition.lcdui.Font getFont() { return g.getFont(); }
        public void fillRect(int x, int y, int w, int h) { fill = g.getColor(); g.fillRect(x, y, w, h); }
        public void drawRect(int x, int y, int w, int h) { g.drawRect(x, y, w, h); }
        public void drawLine(int a, int b, int c, int d) { g.drawLine(a, b, c, d); }
        public void fillArc(int a, int b, int c, int d, int e, int f) { g.fillArc(a, b, c, d, e, f); }
        public void drawArc(int a, int b, int c, int d, int e, int f) { g.drawArc(a, b, c, d, e, f); }
        public void fillRoundRect(int a, int b, int c, int d, int e, int f) { g.fillRoundRect(a, b, c, d, e, f); }
        public void drawRoundRect(int a, int b, int c, int d, int e, int f) { g.drawRoundRect(a, b, c, d, e, f); }
        public void fillTriangle(int a, int b, int c, int d, int e, int f) { g.fillTriangle(a, b, c, d, e, f); }
        public void drawImage(Image i, int x, int y, int a) { g.drawImage(i, x, y, a); }
        public void drawRegion(Image i, int a, int b, int c, int d, int e, int f, int h, int k) { g.drawRegion(i, a, b, c, d, e, f, h, k); }
        public void setClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
        public void clipRect(int x, int y, int w, int h) { g.clipRect(x, y, w, h); }
        public int getClipX() { return g.getClipX(); }
        public int getClipY() { return g.getClipY(); }
        public int getClipWidth() { return g.getClipWidth(); }
        public int getClipHeight() { return g.getClipHeight(); }
        public void translate(int x, int y) { g.translate(x, y); }
        public int getTranslateX() { return g.getTranslateX(); }
        public int getTranslateY() { return g.getTranslateY(); }
    }
}
