/*
 * Image helpers: pick the first non-null entry of an array, or rebuild an image from a record
 * store using width and height strings kept in the configuration store.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageUtils {
	public static Image firstNonNull(Image[] images) {
		for (int i = 0; images != null && i < images.length; i++) {
			if (images[i] != null) return images[i];
		}
		return null;
	}

	
	public static Image loadImageFromConfig(String wKey, String hKey, String storeName) {
		Image result = null;
		String wstr = RecordStoreHelper.readValue("vsv_ts_conf", wKey);
		String hstr = RecordStoreHelper.readValue("vsv_ts_conf", hKey);
		// Both sizes must be non-blank, else null is returned; a non-numeric one throws
		// NumberFormatException.
		if (wstr != null && wstr.trim().length() > 0 && hstr != null && hstr.trim().length() > 0) {
			result = RecordStoreHelper.loadImage(storeName, Integer.parseInt(wstr), Integer.parseInt(hstr));
		} 
		return result;
	}
}
