package unnamed;

/**
 * Values sent with the requests, and the build's choice of text editor.
 */
public final class AppConfig {
    /** The service value sent as "service=". */
    public static final String PROVIDER = "P";

    /** Printed before the app id. */
    public static final String CODE = "TS";

    /** The "check=" value of the paid requests (exam results). */
    public static final String FLAG_ON = "1";

    /** The "check=" value of the free detail requests. */
    public static final String FLAG_OFF = "0";

    /** False edits keywords with multi-tap (KeywordInputScreen), true with a QWERTY keyboard (TextEditCanvas). */
    public static boolean qwertyKeyboard = false;
}
