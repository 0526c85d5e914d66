/*
 * Accepts record-store records whose bytes, decoded with the platform default encoding, start with
 * the given prefix, ignoring case.
 */
package unnamed;

import javax.microedition.rms.RecordFilter;

public final class PrefixRecordFilter implements RecordFilter {
   private String prefix = null;

   public PrefixRecordFilter(String prefix) {
      super();
      this.prefix = prefix.toLowerCase();
   }

   public final boolean matches(byte[] candidate) {
      String value = (new String(candidate)).toLowerCase();
      return this.prefix != null && value.startsWith(this.prefix);
   }
}
