/*
 * Stores and reads text and images in MIDP record stores. Text is kept as UTF-8 lines or
 * "key=value" records. It is read back in full, by key through PrefixRecordFilter, or sorted by
 * prefix into a five-slot status array. Images are kept as a title followed by ARGB ints. Each
 * method opens the named store, creating it if missing, does its work and closes it; the static
 * store field holds the last opened one, and store and I/O failures mostly come back as false or
 * null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class RecordStoreHelper {
	private static RecordStore store = null;
	/**
	 * Adds every non-empty line as a record; when key is not empty
	 * each record is stored as key=line.
	 */
	public static boolean writeLines(String name, Vector lines, String key) {
		try {
			store = RecordStore.openRecordStore(name, true);
			boolean hasKey=false;
			if(key!=null && key.trim().length() >0){
				key = key.trim();
				hasKey = true;
			}
			String line;
			byte[] buf = null;
			String keyvalue=null;
			// Nothing is replaced, so repeating a call stores the lines again; null entries are
			// skipped and the key is trimmed, e.g. " lang " with "vi " stores "lang=vi".
			for (int i = 0; i < lines.size(); i++) {
				if ((line = (String) lines.elementAt(i)) != null) {
					line = line.trim();
					if (line.length() > 0) {
						buf = null;
						
						if(hasKey){
							keyvalue = key+"="+line;
							buf = keyvalue.getBytes("UTF-8");
						}else buf = line.getBytes("UTF-8");
						
						store.addRecord(buf, 0, buf.length);						
					}
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			store = null;
			return false;
		}
		return true;
	}
	
	
	public static boolean appendRecord(String name, String value,String key){
		
		try {
			store = RecordStore.openRecordStore(name, true);
			boolean hasKey=false;
			if(key!=null && key.trim().length() >0){
				key = key.trim();
				hasKey = true;
			}
			byte[] b = null;
			// A null or blank value adds nothing, yet the store is still created and true
			// returned.
			if(value!=null && value.trim().length() > 0){
				String keyvalue=null;
				if(hasKey){
						keyvalue = key+"="+value.trim();
						b = keyvalue.getBytes("UTF-8");
				}else b = value.trim().getBytes("UTF-8");
				store.addRecord(b, 0, b.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			store = null;
			return false;
		}
		return true;
	}
	
	
	/**
	 * Stores key=value, replacing the first record that matches the key
	 * or adding a new record when none matches.
	 */
	public static boolean putKeyValue(String name, String key, String value){
		// RMS record ids start at 1, so 0 never names a record; hasRecord, not id, decides the
		// branch.
		final int NOT_FOUND = 0;
		try {
			store = RecordStore.openRecordStore(name, true);
			byte[] buf = null;
			boolean hasRecord = false;
			int id = NOT_FOUND;
			
			if (store.getNumRecords() > 0) {
				PrefixRecordFilter filter = new PrefixRecordFilter(key);
				// With no comparator the enumeration order is up to the implementation, so which
				// match counts as first is not fixed.
				RecordEnumeration re = store.enumerateRecords(filter, null,	false);				
				if (re.hasNextElement()) {
					id = re.nextRecordId();
					hasRecord = true;
				}
			}
			String line = "";
			if (hasRecord) {
				line = key + "=" + value;
				buf = line.getBytes();
				store.setRecord(id, buf, 0, buf.length);
			} else {
				line = key + "=" + value;
				buf = line.getBytes();
				store.addRecord(buf, 0, buf.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			store = null;
			return false;
		}
		return true;
			
	}

	/**
	 * Reads all non-empty records; each one is inserted at the front of the result.
	 * @param name
	 * @return the records, or null on error
	 */
	public static Vector readLines(String name) {
		Vector lines = new Vector();
		String line;
		try {
			// Opening with create true means a missing store yields an empty Vector, not null.
			store = RecordStore.openRecordStore(name, true);
			RecordEnumeration re = null;
			byte[] bl = null;
			if (store.getNumRecords() > 0) {
				re = store.enumerateRecords(null, null, false);
				while (re.hasNextElement()) {
					bl = re.nextRecord();
					if ((line = new String(bl, "UTF-8").trim()).length() > 0)
						lines.insertElementAt(line, 0);
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			store = null;
			lines = null;
		}
		return lines;
	}

	/**
	 * Reads the records matching the key, stored as
	 * key=value, and returns only the value parts.
	 * @param name
	 * @param key
	 * @return the values, or null on error
	 */
	public static Vector readValues(String name, String key) {
		Vector values = new Vector();
		String line;
		try {
			store = RecordStore.openRecordStore(name, true);
			RecordEnumeration re = null;
			byte[] bl = null;
			if (store.getNumRecords() > 0) {
				PrefixRecordFilter filter = new PrefixRecordFilter(key);
				re = store.enumerateRecords(filter, null, false);
				while (re.hasNextElement()) {
					bl = re.nextRecord();
					if ((line = new String(bl, "UTF-8").trim()).length() > 0)
						values.insertElementAt(
								StringUtil.substringAfter(line, "="), 0);
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			store = null;
			values = null;
		}
		return values;
	}

	public static String readValue(String name,String key) {
		String line = null;
		try {
			
			store = RecordStore.openRecordStore(name, true);
			RecordEnumeration re = null;
			byte[] bl = null;
			if (store.getNumRecords() > 0) {
				PrefixRecordFilter filter = new PrefixRecordFilter(key);
				re = store.enumerateRecords(filter, null, false);
				// Only the first accepted record is read; no records or no match leaves null.
				if (re.hasNextElement()) {
					bl = re.nextRecord();
					line = StringUtil.substringAfter(new String(bl),"=");
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			store = null;
			line = null;
		}
		
		return line;
	}
	
	public static boolean deleteStore(String name){
		try {
			// Returns false when deleteRecordStore throws, for example when the store does not
			// exist or is still open.
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
			store = null;
			return false;
		}
		return true;
	}
	
	public static boolean removeRecordWithPrefix(String name, String prefix) {
		boolean result = true;
		try {
			store = RecordStore.openRecordStore(name, true);
			RecordEnumeration re = null;
			byte[] bl = null;
			if (store.getNumRecords() > 0) {
				re = store.enumerateRecords(null, null, false);
				String line = "";
				while (re.hasNextElement()) {
					int id = re.nextRecordId();
					bl = store.getRecord(id);
					line = new String(bl);
					// Matching is a plain startsWith on the decoded record, not
					// PrefixRecordFilter, and only the first matching record is deleted.
					if (line.startsWith(prefix)) {
						store.deleteRecord(id);
						break;
					}
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			return false;
		}
		return result;
	}
	
	
	public static String[] readStatusRecords(String name) {
		// Slots 0 to 4 hold the records starting with APP, RET, AAK, ACK and SAI. A later match
		// overwrites an earlier one and unmatched slots stay null, while any exception returns
		// null for the whole array.
		String[] dataRecord = {null, null, null, null, null};
		
		String line = "";
		try {
			
			store = RecordStore.openRecordStore(name, true);
			RecordEnumeration re = null;
			byte[] bl = null;
			if (store.getNumRecords() > 0) {
				re = store.enumerateRecords(null, null, false);
				while (re.hasNextElement()) {
					bl = re.nextRecord();
					if ((line = new String(bl).trim()).startsWith("APP")) {
						dataRecord[0] = line;
						continue;
					} else if (line.startsWith("RET")) {
						dataRecord[1] = line;
						continue;
					} else if (line.startsWith("AAK")) {
						dataRecord[2] = line;
						continue;
					} else if (line.startsWith("ACK")) {
						dataRecord[3] = line;
						continue;
					} else if (line.startsWith("SAI")) {
						dataRecord[4] = line;
						continue;
					}
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			dataRecord = null;
		}
		
		return dataRecord;
	}
	
	public static boolean saveImage(String name, Image img,int width,int height,String title){				
		if(img == null || width < 0|| height < 0){
			throw new IllegalArgumentException("Check arguments");
		}
		// One int per pixel; if the width by height region does not fit the image, getRGB throws
		// and false is returned.
		int[] rgb = new int[width*height];
		try{
			img.getRGB(rgb, 0, width, 0, 0, width, height);
		}catch(Exception e){
			return false;
		}		
		try {
			store = RecordStore.openRecordStore(name, true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			// Record layout: the 2-byte length from writeUTF and the title bytes, then width times
			// height 4-byte pixels, e.g. title "ab" at 10 by 10 gives 2 + 2 + 400 = 404 bytes.
			// Width and height are not stored, so loadImage must be given them.
			dos.writeUTF(title);
			for(int i = 0; i < rgb.length; ++i){
				dos.writeInt(rgb[i]);
			}
			dos.flush();
			store.addRecord(bos.toByteArray(), 0, bos.toByteArray().length);
			dos.close();
			store.closeRecordStore();
			return true;
		} catch (RecordStoreNotFoundException e) {
			return false;
		} catch (RecordStoreException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
	}
	
	public static Image loadImage(String name,int width,int height){		
		if(name == null || width < 0|| height < 0){
			return null;
		}
		Image img = null;
		try {
			store = RecordStore.openRecordStore(name, true);
			int total = store.getNumRecords();
			// Walks record ids 1 to getNumRecords and decodes each, so the image from the highest
			// id wins.
			for(int i = 1; i <total+1;++i){
				if(store.getRecord(i)!=null){
					byte[] bf = store.getRecord(i);
					ByteArrayInputStream bis = new ByteArrayInputStream(bf);
					DataInputStream dis = new DataInputStream(bis);
					String title = dis.readUTF();
					// Pixel count is what remains after the title and its 2-byte length, divided
					// by 4; for the 404-byte example, (404 - 2 - 2) / 4 = 100.
					int[] rgb = new int[(bf.length - title.getBytes().length - 2)/4];
					for(int m = 0;m < rgb.length;++m){
						rgb[m] = dis.readInt();
					}
					// processAlpha false makes every pixel fully opaque.
					img = Image.createRGBImage(rgb, width, height, false);
					bis.reset();
					dis.close();										
				}
			}
			store.closeRecordStore();
		}catch (IOException e) {
			img = null;
		}catch (RecordStoreException e) {
			img = null;
		}
		// null when the store has no records or reading fails.
		return img;
	}
}
