/*
 * Downloads an image on a worker thread and hands it to a callback. run opens the URL as a content
 * connection, reads the whole body into a byte array, decodes it with Image.createImage, and then
 * calls onResult with the image. Any exception from opening, reading or decoding ends run without
 * calling the callback.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.lcdui.Image;

public final class ImageLoader implements Runnable
{
   private String url;
   private ResultCallback callback;

   public ImageLoader(ImageItem img, String url, ResultCallback callback)
   {
      this.url = url;
      this.callback = callback;
   }

   public final void run()
   {
      try
      {

         ByteArrayOutputStream bos = null;
         DataInputStream dis = null;
         ContentConnection con = null;
         Image loadedImage = null;
         byte data[] = null;
         int length, ch;

         con = (ContentConnection)Connector.open(this.url);
         try
         {
            dis = con.openDataInputStream();
            // getLength returns -1 when the size is not declared, and the body is then read byte
            // by byte until read returns -1. A declared length of 2048, for example, allocates
            // exactly 2048 bytes, which readFully fills.
            length = (int)con.getLength();
            if (length != -1)
            {
               data = new byte[length];
               dis.readFully(data);
            }
            else
            {
               bos = new ByteArrayOutputStream();
               while ((ch = dis.read()) != -1)
               {
                  bos.write(ch);
               }
               data = bos.toByteArray();
            }
            loadedImage = Image.createImage(data, 0, data.length);
         }
         finally
         {
            if (con != null)
            {
               con.close();
            }
            if (dis != null)
            {
               dis.close();
            }
            if (bos != null)
            {
               bos.close();
            }
         }

         if (loadedImage != null)
         {
            this.callback.onResult(loadedImage);
         }
         else
         {
            this.callback.onResult(null);
         }
      }
      catch (Exception e)
      {
      }
   }
}
