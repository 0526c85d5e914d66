/*
 * Turns a raw text reply into a Vector of DetailErrorResult entries and passes it to the next
 * callback. Null and ErrorMessage results are forwarded unchanged.
 */
package unnamed;

import java.util.Vector;

final class NewsCategoryParser implements ResultCallback {
   private final ResultCallback next;

   NewsCategoryParser(ResultCallback next) {
      this.next = next;
   }

   public final void onResult(Object result) {
      if(result != null) {
         if(result instanceof ErrorMessage) {
            this.next.onResult(result);
         } else {
            Vector entries = new Vector();
            String[] records = StringUtil.split(result.toString().trim(), "$$");

            for(int i = 0; i < records.length; ++i) {
               String[] fields;
               // Records are split on "$$", then each record on "::". Records with fewer than two
               // fields are skipped, and a non-numeric first field throws NumberFormatException.
               // For example, "3::A$$4::B" gives entries (3, "A") and (4, "B").
               if((fields = StringUtil.split(records[i].trim(), "::")) != null && fields.length > 1) {
                  entries.addElement(new DetailErrorResult(Integer.parseInt(fields[0].trim()), fields[1].trim()));
               }
            }

            this.next.onResult(entries);
         }
      } else {
         this.next.onResult(null);
      }
   }
}
