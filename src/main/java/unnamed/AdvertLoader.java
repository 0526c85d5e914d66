/*
 * Fetches an advertisement image on a worker thread, either for the whole application (mode 1) or
 * for one company (mode 2). run first posts a form request that asks the server for the current
 * advert key. It compares that key with the one the controller holds. It then clears the advert,
 * reuses a locally stored image, or downloads a new one sized to the controller's maximum advert
 * dimensions. The key goes back through the controller setters and the record store, and the
 * CompletionListener receives the Image or null; start is what puts run on its own thread.
 */
package unnamed;

import control.TuyenSinhController;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Asynchronously loads advertisement images and their identifiers.
 * <p>
 * When invoked, performs a request to obtain the identifier of the latest
 * advertisement image from the server. If it matches the previously obtained
 * identifier, the previous image can be reused. Otherwise, the latest image
 * is fetched from the server.
 * <p>
 * Notifies a completion listener when the action is complete.
 */
public final class AdvertLoader implements Runnable {
    /**
     * Checked at the top of run; with no listener no request is made at all.
     */
    private CompletionListener listener;
    /**
     * Target of every key request made by postRequest.
     */
    private String serviceUrl = "http://www.portal.example/J2me/tuyensinh.aspx";
    /**
     * Base address used by loadImage; the key and the size limits are appended as query
     * parameters.
     */
    private String imageUrl = "http://www.portal.example/J2me/ImageViewer.aspx";
    /**
     * Key the controller held when this run began; a null value is turned into "-1" after the key
     * request.
     */
    private String savedPk;
    /**
     * Sent as the id parameter only in mode 2; mode 1 keeps it empty.
     */
    private String comId;
    private int maxWidth;
    private int maxHeight;
    /**
     * 1 selects the application advert and 2 the company advert; only the constructors set it.
     */
    private int mode;
    private TuyenSinhController controller;

    /**
     * Creates a new advert loader for the application at large.
     *
     * @param controller the controller
     * @param listener a completion listener
     * @param appId not used
     */
    public AdvertLoader(TuyenSinhController controller, CompletionListener listener, int appId) {
        this.controller = controller;
        this.listener = listener;
        // Mode 1 sends request option 81 and uses the AAK, AAW and AAH config keys.
        this.mode = 1;
        this.comId = "";
        this.maxWidth = controller.getAdvImgMaxWidth();
        this.maxHeight = controller.getAdvImgMaxHeight();
    }

    /**
     * Creates a new advert loader for a particular company.
     *
     * @param controller the controller
     * @param listener a completion listener
     * @param appId not used
     * @param comId the company identifier
     */
    public AdvertLoader(TuyenSinhController controller, CompletionListener listener, int appId, String comId) {
        this.controller = controller;
        this.listener = listener;
        // Mode 2 sends option 82 plus the company id, and uses the ACK, ACW and ACH config keys.
        this.mode = 2;
        this.comId = comId;
        this.maxWidth = controller.getAdvImgMaxWidth();
        this.maxHeight = controller.getAdvImgMaxHeight();
    }

    public final void run() {
        if (this.listener == null) {
            return;
        }

        try {
            if (this.mode == 1) {
                String newPk;

                // Read before the request, so the comparison below uses the controller's value as
                // of this run.
                this.savedPk = this.controller.getAdvAppPK();
                newPk = this.postRequest(new StringBuffer().append("opt=")
                        .append("81").append("&service=").append(AppConfig.PROVIDER).toString());
                if (this.savedPk == null) {
                    this.savedPk = "-1";
                }

                // A null or "-1" reply means there is no advert, and postRequest returns "-1" for
                // any non-200 status. The stored image is cleared and the listener gets null.
                if (newPk == null || newPk.equals("-1")) {
                    this.controller.setAdvApp(null);
                    this.listener.completedAction(this, null);
                } else if (newPk.equals(this.savedPk)) {
                    if (this.controller.getAdvApp() == null) {
                        Image advApp = null;
                        if ((advApp = ImageUtils.loadImageFromConfig("AAW", "AAH", "vsv_ts_adva")) == null) {
                            advApp = this.loadImage(this.savedPk, this.maxWidth, this.maxHeight);
                        }
                        this.listener.completedAction(this, advApp);
                    }
                } else {
                    // New key: it is recorded in the controller and the record store before the
                    // download. If loadImage throws, the key stays recorded while the catch below
                    // reports null.
                    this.controller.setAdvAppPK(newPk);
                    RecordStoreHelper.putKeyValue("vsv_ts_conf", "AAK", newPk);
                    Image advApp = this.loadImage(newPk, this.maxWidth, this.maxHeight);
                    this.listener.completedAction(this, advApp);
                }
            } else if (this.mode == 2) {
                String newPk;

                this.savedPk = this.controller.getAdvComPK();
                newPk = this.postRequest(new StringBuffer().append("opt=")
                        .append("82").append("&service=").append(AppConfig.PROVIDER)
                        .append("&id=").append(this.comId).toString());
                if (this.savedPk == null) {
                    this.savedPk = "-1";
                }

                if (newPk == null || newPk.equals("-1")) {
                    this.controller.setAdvCom(null);
                    this.listener.completedAction(this, null);
                } else if (newPk.equals(this.savedPk)) {
                    if (this.controller.getAdvCom() == null) {
                        Image advCom = null;
                        if ((advCom = ImageUtils.loadImageFromConfig("ACW", "ACH", "vsv_ts_advc")) == null) {
                            advCom = this.loadImage(this.savedPk, this.maxWidth, this.maxHeight);
                        }
                        this.listener.completedAction(this, advCom);
                    }
                } else {
                    this.controller.setAdvComPK(newPk);
                    RecordStoreHelper.putKeyValue("vsv_ts_conf", "ACK", newPk);
                    Image advCom = this.loadImage(newPk, this.maxWidth, this.maxHeight);
                    this.listener.completedAction(this, advCom);
                }
            }
        } catch (Exception e) {
            // Any failure from the network, the image decoder or the store ends in a null result
            // instead of escaping the thread.
            this.listener.completedAction(this, null);
        }
    }

    /**
     * Runs run on a new thread so the caller returns at once; if Thread.start throws, the
     * exception is swallowed and the listener hears nothing.
     */
    public final void start() {
        Thread worker = new Thread(this);
        try {
            worker.start();
        } catch (Exception e) {
        }
    }

    /**
     * Posts params as a form body and returns the trimmed UTF-8 reply, or "-1" when the status is
     * not 200; the reply is read one character at a time.
     */
    private String postRequest(String params) throws IOException {
        HttpConnection httpConn = null;
        InputStream inStream = null;
        InputStreamReader reader = null;

        try {
            httpConn = (HttpConnection) Connector.open(this.serviceUrl);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            byte[] payload = params.getBytes();
            OutputStream outStream = httpConn.openOutputStream();
            outStream.write(payload);
            outStream.close();

            inStream = httpConn.openInputStream();
            String result = "-1";

            // The status is checked only after the input stream has been opened; a non-200 status
            // leaves result at "-1".
            if (httpConn.getResponseCode() == HttpConnection.HTTP_OK) {
                reader = new InputStreamReader(inStream, "UTF-8");
                String body = "";
                int ch;
                while ((ch = reader.read()) != -1) {
                    body = new StringBuffer().append(body).append((char) ch).toString();
                }
                httpConn.close();
                inStream.close();
                reader.close();
                result = body.trim();
            }

            return result;
        } finally {
            // Also reached on a non-200 reply or an I/O failure, which leave them open above.
            if (httpConn != null) {
                httpConn.close();
            }
            if (inStream != null) {
                inStream.close();
            }
        }
    }

    /**
     * Asks the server for the image with key pk limited to width by height and decodes it; the
     * finally block closes the connection and streams whether or not decoding succeeds.
     */
    private Image loadImage(String pk, int width, int height) throws IOException {
        ContentConnection conn = null;
        DataInputStream dis = null;
        ByteArrayOutputStream bytesOut = null;

        try {
            String imgUrl = new StringBuffer().append(this.imageUrl)
                    .append("?opt=").append("04").append("&pk=").append(pk)
                    .append("&width=").append(width).append("&height=").append(height).toString();

            conn = (ContentConnection) Connector.open(imgUrl);
            dis = conn.openDataInputStream();

            // getLength returns -1 when the server sends no length, and the loop below then reads
            // until end of stream.
            long contentLength = conn.getLength();
            byte[] imageData;

            // Read the body in chunks so memory grows only with data received
            bytesOut = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            long total = 0;
            while (contentLength < 0 || total < contentLength) {
                int toRead = buffer.length;
                // With a known length the last read is trimmed; for 2500 bytes the reads ask for
                // 1024, 1024 and 452.
                if (contentLength >= 0 && contentLength - total < toRead) {
                    toRead = (int) (contentLength - total);
                }
                int n = dis.read(buffer, 0, toRead);
                // An early end of stream is an error only when a length was promised; with an
                // unknown length it simply ends the body.
                if (n == -1) {
                    if (contentLength >= 0) {
                        throw new EOFException();
                    }
                    break;
                }
                bytesOut.write(buffer, 0, n);
                total += n;
            }
            imageData = bytesOut.toByteArray();

            // Bytes that do not decode as an image make createImage throw, and run turns that into
            // a null result.
            return Image.createImage(imageData, 0, imageData.length);
        } finally {
            if (conn != null) {
                conn.close();
            }
            if (dis != null) {
                dis.close();
            }
            if (bytesOut != null) {
                bytesOut.close();
            }
        }
    }
}
