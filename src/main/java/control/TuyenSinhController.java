/*
 * MIDlet entry point that loads saved style and font settings, shows a splash screen, loads image
 * resources and then runs the identity check on a background thread. initCheck reads the stored
 * records, then either resubmits the saved identity or asks for a new one. The response handlers
 * report back through the package-private setters, and initCheck then opens the screen that
 * matches the resulting status. The controller also holds the state that screens read through its
 * getters (fonts, style, images, back stack, advert images), and back rebuilds earlier screens by
 * class name.
 */
package control;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdvertLoader;
import unnamed.AppConfig;
import unnamed.BaseScreen;
import unnamed.CompletionListener;
import unnamed.MainMenuScreen;
import unnamed.ImageUtils;
import unnamed.ConfirmationForm;
import unnamed.MessageScreen;
import unnamed.RecordStoreHelper;
import unnamed.RequestBuilder;
import unnamed.SplashScreen;
import unnamed.StringStack;
import unnamed.StringUtil;
import unnamed.StyleSet;
import unnamed.TextFont;
import unnamed.UniversityInfo;

public class TuyenSinhController extends MIDlet implements CompletionListener {
    /**
     * Static and public, so it can be read without a controller reference; it is assigned each
     * time startApp runs.
     */
    public static Display display;

    private Image background = null;

    private StringStack backManager;

    private TextFont normalFont, boldFont;

    /**
     * Filled from 1.png to 8.png by loadImages; a slot stays null when its resource is missing.
     */
    private Image[] images = { null, null, null, null, null, null, null, null };
    /**
     * Fourteen icon slots, filled from /image/1.png upward; a missing icon leaves its slot null.
     */
    private Image[] icons = { null, null, null, null, null, null, null, null, null, null, null, null, null, null };

    private UniversityInfo recycle;

    private String imagePath = "";

    private StyleSet style;

    /**
     * Result of the identity check, read at the end of initCheck: 0 opens the confirmation form, 1
     * the main menu, and 2 to 4 a message screen. It starts at 4, so screen 4 is shown if no
     * handler sets another value.
     */
    private int status = 4;

    private String idValue = "";

    private String loginName;

    private String loginPassword;

    private boolean completed = false;

    /**
     * Stays "-1" unless initCheck finds a stored value in records[2]; advComPK below works the
     * same way with records[3].
     */
    private String advAppPK = "-1";

    private String advComPK = "-1";

    private String schoolAdvID = "";

    private int advImgMaxWidth = 0;

    private int advImgMaxHeight = 0;

    private Image advApp = null;

    private Image advCom = null;

    private Image advertise = null;

    public void startApp() {
        display = Display.getDisplay(this);

        // Both settings are optional; a missing or blank value falls back to style 3 and to fonts
        // 3 and 4.
        String config = RecordStoreHelper.readValue("vsv_ts_conf", "SCS");
        String fontStyle = RecordStoreHelper.readValue("vsv_ts_conf", "FOS");

        if (config != null && config.trim().length() > 0) {
            setStyle(Integer.parseInt(config.trim()));
        } else {
            setStyle(3);
        }

        if (fontStyle != null && fontStyle.trim().length() > 0) {
            // FOS holds "small:big", so "2:5" gives setFont(2, 5); a value with no second part
            // falls back to the defaults.
            String[] values = StringUtil.split(fontStyle.trim(), ":");
            if (values.length > 1) {
                setFont(Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()));
            } else {
                setFont(3, 4);
            }
        } else {
            setFont(3, 4);
        }

        new SplashScreen(this, display).show();

        loadImages();

        backManager = new StringStack();

        recycle = new UniversityInfo();

        // Identity check and network requests run on their own thread so startApp can return while
        // they are in progress. It starts last, as the screens it opens need the images, back stack
        // and recycle store.
        new InitCheckThread(this).start();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void setFont(int small, int big) {
        normalFont = new TextFont(small);
        boldFont = new TextFont(big);
    }

    public void setStyle(int style) {
        this.style = new StyleSet(style);
    }

    /**
     * Image names are built from imagePath as it stands when this runs, which is empty unless
     * setImagePath was called first. Image.createImage throws IOException for a missing resource.
     * Each load catches its own failure, so one missing file nulls only its own slot.
     */
    private void loadImages() {
        try {
            background = Image.createImage(new StringBuffer().append(imagePath).append("bg.png").toString());
        } catch (IOException ioe) {
            background = null;
        }

        for (int i = 1; i <= images.length; i++) {
            try {
                images[i - 1] = Image.createImage(new StringBuffer().append(imagePath).append(i).append(".png").toString());
            } catch (IOException ioe) {
                images[i - 1] = null;
            }
        }

        for (int i = 1; i <= icons.length; i++) {
            try {
                // Icons always come from /image/, whatever imagePath holds.
                icons[i - 1] = Image.createImage(new StringBuffer().append("/image/").append(i).append(".png").toString());
            } catch (IOException ioe) {
                icons[i - 1] = null;
            }
        }
    }

    /**
     * Rebuilds an earlier screen from the back stack. First count entries are discarded, then the
     * next entry is popped and opened; back(0) opens the top entry.
     */
    public void back(int count) {
        if (count > 0) {
            backManager.popCount(count);
        }

        String current = backManager.pop().trim();

        if (current.length() > 0) {
            // An entry is a class name, optionally followed by two ids separated by ':'. A split
            // into three parts such as "x.Screen", "3" and "7" gives ids 3 and 7. With fewer
            // parts, both ids stay -1.
            String[] values = StringUtil.split(current, ":");

            String screen = values[0];
            String p1 = "";
            String p2 = "";

            if (values.length > 2) {
                p1 = values[1];
                p2 = values[2];
            }

            if (screen.trim().length() > 0) {
                Object instance = null;
                try {
                    // The class needs a public no-argument constructor; any failure to find or
                    // create it leaves instance null, and no screen is opened.
                    instance = Class.forName(screen.trim()).newInstance();
                } catch (Exception e) {
                    instance = null;
                }

                if (instance != null && instance instanceof BaseScreen) {
                    BaseScreen baseScreen = ((BaseScreen) instance);

                    // The screen receives the controller and display, and then its ids, before
                    // load runs.
                    baseScreen.bind(this, display);

                    int id1 = -1;
                    int id2 = -1;

                    if (p1.trim().length() > 0) {
                        id1 = Integer.parseInt(p1.trim());
                    }

                    if (p2.trim().length() > 0) {
                        id2 = Integer.parseInt(p2.trim());
                    }

                    baseScreen.setIds(id1, id2);

                    baseScreen.load();
                }
            }
        }
    }

    /**
     * Runs on InitCheckThread. A null, blank or absent records[0] (the stored id) leads to a new
     * id request. Otherwise slots 1 to 4 supply the return value, advAppPK, advComPK and
     * schoolAdvID, each taken from after its '='.
     */
    public void initCheck() {
        String[] records = null;

        String id = null;

        records = RecordStoreHelper.readStatusRecords("vsv_ts_conf");

        if (records != null) {
            id = records[0];

            if (id != null && id.trim().length() > 0) {
                idValue = StringUtil.substringAfter(id.trim(), "=");

                if (records[2] != null) {
                    advAppPK = StringUtil.substringAfter(records[2].trim(), "=");
                }

                if (records[3] != null) {
                    advComPK = StringUtil.substringAfter(records[3].trim(), "=");
                }

                if (records[4] != null) {
                    schoolAdvID = StringUtil.substringAfter(records[4].trim(), "=");
                }

                String ret = records[1];

                // A blank return value is submitted as null, so a code 1 reply does not remove the
                // RET entries.
                if (ret != null && ret.trim().length() > 0) {
                    submitIdentity(StringUtil.substringAfter(ret.trim(), "="));
                } else {
                    submitIdentity(null);
                }
            } else {
                requestNewId();
            }
        } else {
            requestNewId();
        }

        // Loads cached advert images using the same size keys that completedAction writes for the
        // app advert.
        advApp = ImageUtils.loadImageFromConfig("AAW", "AAH", "vsv_ts_adva");
        advCom = ImageUtils.loadImageFromConfig("ACW", "ACH", "vsv_ts_advc");

		// The loader reports its result through completedAction, with this controller as the
		// listener.
		new AdvertLoader(this, this, 1).start();

        // status is read once the request call has returned, so the screen reflects whatever a
        // handler set by then, or the initial 4.
        if (status == 1) {
            new MainMenuScreen(this, display).load();
        } else if (status == 0) {
            new ConfirmationForm(this, display, 0, idValue, loginName, loginPassword).load();
        } else if (status == 2) {
            new MessageScreen(this, display, "Yêu cầu kết nối bị từ chối, không thể sử dụng tiếp ứng dụng!\nChọn [Thoát] để thoát khỏi ứng dụng.", true).load();
        } else if (status == 3) {
            new MessageScreen(this, display, "Không thể sử dụng ứng dụng, vui lòng liên hệ nhà cung cấp!\nChọn [Thoát] để thoát khỏi ứng dụng.", true).load();
        } else if (status == 4) {
            new MessageScreen(this, display, "Lỗi kết nối GPRS, không thể sử dụng tiếp ứng dụng!\nChọn [Thoát] để thoát khỏi ứng dụng.", true).load();
        }
    }

    private void submitIdentity(String info) {
        // The handler keeps info so that it knows whether a return value was sent.
        RequestBuilder.loadServiceInfo(this, 1, AppConfig.PROVIDER, idValue, info, new ConfigResponseHandler(this, info));
    }

    private void requestNewId() {
        RequestBuilder.loadServiceStatus(this, 1, AppConfig.PROVIDER, new IdResponseHandler(this));
    }

    /**
     * Only AdvertLoader results are handled. An Image result is cached in "vsv_ts_adva", with its
     * width and height stored under AAW and AAH (the keys initCheck reads on the next start), and
     * it becomes the displayed advert. Any other value clears both advApp and advertise.
     */
    public void completedAction(Object source, Object value) {
        if (source instanceof AdvertLoader) {
            if (value != null && value instanceof Image) {
                advApp = (Image) value;

                RecordStoreHelper.saveImage("vsv_ts_adva", advApp, advApp.getWidth(), advApp.getHeight(), "app");
                RecordStoreHelper.putKeyValue("vsv_ts_conf", "AAW", String.valueOf(advApp.getWidth()));
                RecordStoreHelper.putKeyValue("vsv_ts_conf", "AAH", String.valueOf(advApp.getHeight()));

                advertise = advApp;
            } else {
                advApp = null;

                advertise = null;
            }
        }
    }

    public TextFont getBoldFont() {
        return boldFont;
    }

    public TextFont getNormalFont() {
        return normalFont;
    }

    public Image[] getIcons() {
        return icons;
    }

    public Image[] getImages() {
        return images;
    }

    public Image getBackground() {
        return background;
    }

    public StyleSet getStyle() {
        return style;
    }

    public Display getDisplay() {
        return display;
    }

    public StringStack getBackManager() {
        return backManager;
    }

    public UniversityInfo getRecycle() {
        return recycle;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getIdValue() {
        return idValue;
    }

    public Image getAdvApp() {
        return advApp;
    }

    public void setAdvApp(Image advApp) {
        this.advApp = advApp;
    }

    public String getAdvAppPK() {
        return advAppPK;
    }

    public void setAdvAppPK(String advAppPK) {
        this.advAppPK = advAppPK;
    }

    public Image getAdvCom() {
        return advCom;
    }

    public void setAdvCom(Image advCom) {
        this.advCom = advCom;
    }

    public String getAdvComPK() {
        return advComPK;
    }

    public void setAdvComPK(String advComPK) {
        this.advComPK = advComPK;
    }

    public int getAdvImgMaxHeight() {
        return advImgMaxHeight;
    }

    public void setAdvImgMaxHeight(int advImgMaxHeight) {
        this.advImgMaxHeight = advImgMaxHeight;
    }

    public int getAdvImgMaxWidth() {
        return advImgMaxWidth;
    }

    public void setAdvImgMaxWidth(int advImgMaxWidth) {
        this.advImgMaxWidth = advImgMaxWidth;
    }

    public Image getAdvertise() {
        return advertise;
    }

    public void setAdvertise(Image advertise) {
        this.advertise = advertise;
    }

    public String getSchoolAdvID() {
        return schoolAdvID;
    }

    public void setSchoolAdvID(String schoolAdvID) {
        this.schoolAdvID = schoolAdvID;
    }

    /**
     * Package-private setters, called by the response handlers in this package.
     */
    void setStatus(int status) {
        this.status = status;
    }

    void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    void setIdValue(String idValue) {
        this.idValue = idValue;
    }
}
