/*
 * Text helpers used by the reply decoders and screens: splitting on a multi-character delimiter,
 * decoding Vietnamese numeric character references through a fixed table, date stamps, first-match
 * replacement and form-style URL encoding. Every method is static. The entity table is filled once
 * in the static initializer, and decodeHtml depends on it.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public final class StringUtil {
   private static Hashtable entities;

   /**
    * Cuts source at every delimiter, left to right, keeping empty pieces, so "1::Ab::2" gives
    * {"1","Ab","2"} and "a::" gives {"a",""}. With no delimiter present, or an empty one, the
    * result is a one-element array holding source, so it never returns null or an empty array.
    */
   public static String[] split(String source, String delimiter) {
      String[] list = new String[0];
      if (!containsDelimiter(source, delimiter)) {
         list = appendItem(list, source);
         return list;
      } else {
         do {
            // containsDelimiter decides whether to continue, while indexOf finds the actual cut
            // point.
            list = appendItem(list, source.substring(0, source.indexOf(delimiter)));
            source = source.substring(source.indexOf(delimiter) + delimiter.length());
         } while(containsDelimiter(source, delimiter));

         list = appendItem(list, source);
         return list;
      }
   }

   /**
    * Copies into an array one longer on each call, so splitting into n pieces copies about n
    * squared over two references.
    */
   private static String[] appendItem(String[] list, String element) {
      String[] temp = new String[list.length + 1];
      System.arraycopy(list, 0, temp, 0, list.length);
      list = temp;
      temp = null;
      list[list.length - 1] = element;
      return list;
   }

   /**
    * Scans for the delimiter's first character, then compares the rest; on a mismatch at offset f
    * it restarts the scan on the substring from i + f. It returns false as soon as a
    * first-character match sits too near the end to hold the whole delimiter, and also for an
    * empty delimiter or one longer than source.
    */
   private static boolean containsDelimiter(String source, String delimiter) {
      if (source.length() >= delimiter.length() && delimiter.length() != 0) {
         for(int i = 0; i < source.length(); ++i) {
            if (source.charAt(i) == delimiter.charAt(0)) {
               if (source.length() - (i + 1) < delimiter.length() - 1) {
                  return false;
               }

               for(int f = 1; f < delimiter.length(); ++f) {
                  if (source.charAt(i + f) != delimiter.charAt(f)) {
                     return containsDelimiter(source.substring(i + f), delimiter);
                  }
               }

               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Returns the text after the first character of the first delimiter match, e.g. "a:b" with ":"
    * gives "b"; if the delimiter is absent, indexOf gives -1, so the whole content is returned.
    */
   public static String substringAfter(String content, String delimiter) {
      Object result = "";
      result = content.substring(content.indexOf(delimiter) + 1, content.length());
      return (String)result;
   }

   /**
    * Replaces each "&#...;" reference by its table entry: "a&#225;b" gives start 1, appends "a",
    * finds ';' at 6, appends "á", sets end to 7, finds no further reference and appends "b",
    * giving "aáb". Content with no "&#" is returned as the same object.
    */
   public static String decodeHtml(String content) {
      StringBuffer buffer = null;
      String entity = null;
      int start = content.indexOf("&#");
      int end = 0;
      if (start != -1) {
         buffer = new StringBuffer();
         int index = 0;

         do {
            buffer.append(content.substring(end, start));
            // An "&#" with no later ';' is copied through as it stands and ends the loop.
            if ((index = content.indexOf(";", start)) != -1) {
               entity = content.substring(start, index + 1);
               // A reference missing from the table makes get return null, so toString throws
               // NullPointerException.
               buffer.append(entities.get(entity).toString());
               end = index + 1;
               // The next search starts at the ';', which cannot begin "&#"; once none is left,
               // the tail after end is appended.
               if ((start = content.indexOf("&#", index)) == -1) {
                  buffer.append(content.substring(end, content.length()));
               }
            } else {
               buffer.append(content.substring(start, content.length()));
               break;
            }
         } while(start != -1);

         return buffer.toString();
      } else {
         return content;
      }
   }

   /**
    * Formats as yyyyMMdd in the default time zone. MONTH is zero-based, so month index 2 becomes
    * "03", and day 7 becomes "07".
    */
   public static String formatDate(Date date) {
      String dateStr = "";
      String[] months = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
      Calendar today = null;
      today = Calendar.getInstance();
      today.setTime(date);
      dateStr = dateStr + today.get(Calendar.YEAR);
      dateStr = dateStr + months[today.get(Calendar.MONTH)];
      int day = today.get(Calendar.DAY_OF_MONTH);
      if (day < 10) {
         dateStr = dateStr + "0" + day;
      } else {
         dateStr = dateStr + day;
      }

      return dateStr;
   }

   /**
    * Replaces only the first occurrence of target; without one, source is returned unchanged.
    */
   public static String replaceFirst(String source, String target, String replacement) {
      int index = -1;
      StringBuffer buffer = new StringBuffer();
      if ((index = source.indexOf(target)) != -1) {
         buffer.append(source.substring(0, index));
         buffer.append(replacement);
         // Resuming at index + target.length() keeps the text after the match; an empty target
         // matches at 0 and so prepends the replacement.
         buffer.append(source.substring(index + target.length(), source.length()));
      } else {
         buffer.append(source);
      }

      return buffer.toString();
   }

   /**
    * Encodes text for a form field: its UTF-8 bytes as %XX, except letters, digits and "-_.*".
    */
   public static String encodeUrl(String text) {
      StringBuffer buffer = new StringBuffer();
      String hex = "0123456789ABCDEF";
      try {
         byte[] bytes = text.getBytes("UTF-8");
         for (int i = 0; i < bytes.length; ++i) {
            // Masking undoes Java's signed bytes so b is 0 to 255 and b >> 4 stays within the hex
            // table; "é" encodes to bytes C3 A9 and becomes "%C3%A9", and a space becomes "%20".
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.*".indexOf(b) >= 0) {
               buffer.append((char) b);
            } else {
               buffer.append('%').append(hex.charAt(b >> 4)).append(hex.charAt(b & 15));
            }
         }
      } catch (UnsupportedEncodingException e) {
      }

      return buffer.toString();
   }

   /**
    * Builds yyyyMMddHHmmss from the current local time using Calendar field numbers 1 YEAR, 2
    * MONTH (zero-based, hence the table), 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE and 13 SECOND,
    * each padded to two digits.
    */
   public static String currentTimestamp() {
      String dateStr = "";
      String[] months = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
      Calendar today = null;
      today = Calendar.getInstance();
      dateStr = dateStr + today.get(1);
      dateStr = dateStr + months[today.get(2)];
      int day = today.get(5);
      if (day < 10) {
         dateStr = dateStr + "0" + day;
      } else {
         dateStr = dateStr + day;
      }

      int hour = today.get(11);
      if (hour < 10) {
         dateStr = dateStr + "0" + hour;
      } else {
         dateStr = dateStr + hour;
      }

      int min = today.get(12);
      if (min < 10) {
         dateStr = dateStr + "0" + min;
      } else {
         dateStr = dateStr + min;
      }

      int sec = today.get(13);
      if (sec < 10) {
         dateStr = dateStr + "0" + sec;
      } else {
         dateStr = dateStr + sec;
      }

      // Prepending 14 'T' characters and keeping the last 14 fixes the length at 14. A four-digit
      // year already fills it exactly, a shorter year leaves leading 'T's, and a longer one would
      // lose its leading digits.
      String padding = "TTTTTTTTTTTTTT";
      dateStr = padding + dateStr;
      dateStr = dateStr.substring(dateStr.length() - 14);
      return dateStr;
   }

   static {
      // Keys are the whole reference including "&#" and ";", exactly as decodeHtml cuts it out,
      // mapped to precomposed Vietnamese letters in both cases.
      entities = new Hashtable();
      entities.put("&#193;", "Á");
      entities.put("&#225;", "á");
      entities.put("&#192;", "À");
      entities.put("&#224;", "à");
      entities.put("&#7842;", "Ả");
      entities.put("&#7843;", "ả");
      entities.put("&#195;", "Ã");
      entities.put("&#227;", "ã");
      entities.put("&#7840;", "Ạ");
      entities.put("&#7841;", "ạ");
      entities.put("&#258;", "Ă");
      entities.put("&#259;", "ă");
      entities.put("&#7854;", "Ắ");
      entities.put("&#7855;", "ắ");
      entities.put("&#7856;", "Ằ");
      entities.put("&#7857;", "ằ");
      entities.put("&#7858;", "Ẳ");
      entities.put("&#7859;", "ẳ");
      entities.put("&#7860;", "Ẵ");
      entities.put("&#7861;", "ẵ");
      entities.put("&#7862;", "Ặ");
      entities.put("&#7863;", "ặ");
      entities.put("&#194;", "Â");
      entities.put("&#226;", "â");
      entities.put("&#7844;", "Ấ");
      entities.put("&#7845;", "ấ");
      entities.put("&#7846;", "Ầ");
      entities.put("&#7847;", "ầ");
      entities.put("&#7848;", "Ẩ");
      entities.put("&#7849;", "ẩ");
      entities.put("&#7850;", "Ẫ");
      entities.put("&#7851;", "ẫ");
      entities.put("&#7852;", "Ậ");
      entities.put("&#7853;", "ậ");
      entities.put("&#201;", "É");
      entities.put("&#194;", "Â");
      entities.put("&#233;", "é");
      entities.put("&#200;", "È");
      entities.put("&#232;", "è");
      entities.put("&#7866;", "Ẻ");
      entities.put("&#7867;", "ẻ");
      entities.put("&#7868;", "Ẽ");
      entities.put("&#7869;", "ẽ");
      entities.put("&#7864;", "Ẹ");
      entities.put("&#7865;", "ẹ");
      entities.put("&#202;", "Ê");
      entities.put("&#234;", "ê");
      entities.put("&#7870;", "Ế");
      entities.put("&#7871;", "ế");
      entities.put("&#7872;", "Ề");
      entities.put("&#7873;", "ề");
      entities.put("&#7874;", "Ể");
      entities.put("&#7875;", "ể");
      entities.put("&#7876;", "Ễ");
      entities.put("&#7877;", "ễ");
      entities.put("&#7878;", "Ệ");
      entities.put("&#7879;", "ệ");
      entities.put("&#218;", "Ú");
      entities.put("&#250;", "ú");
      entities.put("&#217;", "Ù");
      entities.put("&#249;", "ù");
      entities.put("&#7910;", "Ủ");
      entities.put("&#7911;", "ủ");
      entities.put("&#360;", "Ũ");
      entities.put("&#361;", "ũ");
      entities.put("&#7908;", "Ụ");
      entities.put("&#7909;", "ụ");
      entities.put("&#431;", "Ư");
      entities.put("&#432;", "ư");
      entities.put("&#7912;", "Ứ");
      entities.put("&#7913;", "ứ");
      entities.put("&#7914;", "Ừ");
      entities.put("&#7915;", "ừ");
      entities.put("&#7916;", "Ử");
      entities.put("&#7917;", "ử");
      entities.put("&#7918;", "Ữ");
      entities.put("&#7919;", "ữ");
      entities.put("&#7920;", "Ự");
      entities.put("&#7921;", "ự");
      entities.put("&#211;", "Ó");
      entities.put("&#243;", "ó");
      entities.put("&#210;", "Ò");
      entities.put("&#242;", "ò");
      entities.put("&#7886;", "Ỏ");
      entities.put("&#7887;", "ỏ");
      entities.put("&#213;", "Õ");
      entities.put("&#245;", "õ");
      entities.put("&#7884;", "Ọ");
      entities.put("&#7885;", "ọ");
      entities.put("&#212;", "Ô");
      entities.put("&#244;", "ô");
      entities.put("&#7888;", "Ố");
      entities.put("&#7889;", "ố");
      entities.put("&#7890;", "Ồ");
      entities.put("&#7891;", "ồ");
      entities.put("&#7892;", "Ổ");
      entities.put("&#7893;", "ổ");
      entities.put("&#7894;", "Ỗ");
      entities.put("&#7895;", "ỗ");
      entities.put("&#7896;", "Ộ");
      entities.put("&#7897;", "ộ");
      entities.put("&#416;", "Ơ");
      entities.put("&#417;", "ơ");
      entities.put("&#7898;", "Ớ");
      entities.put("&#7899;", "ớ");
      entities.put("&#7900;", "Ờ");
      entities.put("&#7901;", "ờ");
      entities.put("&#7902;", "Ở");
      entities.put("&#7903;", "ở");
      entities.put("&#7904;", "Ỡ");
      entities.put("&#7905;", "ỡ");
      entities.put("&#7906;", "Ợ");
      entities.put("&#7907;", "ợ");
      entities.put("&#272;", "Đ");
      entities.put("&#273;", "đ");
      entities.put("&#205;", "Í");
      entities.put("&#237;", "í");
      entities.put("&#204;", "Ì");
      entities.put("&#236;", "ì");
      entities.put("&#7880;", "Ỉ");
      entities.put("&#7881;", "ỉ");
      entities.put("&#296;", "Ĩ");
      entities.put("&#297;", "ĩ");
      entities.put("&#7882;", "Ị");
      entities.put("&#7883;", "ị");
      entities.put("&#221;", "Ý");
      entities.put("&#253;", "ý");
      entities.put("&#7922;", "Ỳ");
      entities.put("&#7923;", "ỳ");
      entities.put("&#7926;", "Ỷ");
      entities.put("&#7927;", "ỷ");
      entities.put("&#7928;", "Ỹ");
      entities.put("&#7929;", "ỹ");
      entities.put("&#7924;", "Ỵ");
      entities.put("&#7925;", "ỵ");
      entities.put("&#208;", "Ð");
   }
}
