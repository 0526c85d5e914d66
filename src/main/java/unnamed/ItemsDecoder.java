package unnamed;

import java.util.Vector;

/**
 * Line 0 becomes a UniversityInfo and later lines become FormData rows. Mode 2 stores field 3 as
 * examBlock, mode 3 stores it as birthDate, and any other mode ignores it.
 */
final class ItemsDecoder implements ResultCallback {
   private final ResultCallback handler;
   private final int mode;

   ItemsDecoder(ResultCallback handler, int mode) {
      this.handler = handler;
      this.mode = mode;
   }

   public final void onResult(Object result) {
      if (result != null) {
         if (result instanceof ErrorMessage) {
            this.handler.onResult(result);
         } else {
            String str = result.toString().trim();
            // A blank response reaches the handler as an empty String rather than a Vector.
            if (str.length() <= 0) {
               this.handler.onResult("");
               return;
            }

            Vector majors = new Vector();
            UniversityInfo header = null;
            FormData item = null;
            String[] items = null;
            items = StringUtil.split(str, "$$");
            // A response with a single line gives an empty Vector, because the header alone is
            // never decoded.
            if (items.length > 1) {
               String[] headerFields = StringUtil.split(items[0].trim(), "::");
               // The header line needs at least three fields, otherwise indexing throws.
               header = new UniversityInfo(headerFields[0].trim(), headerFields[1].trim(), headerFields[2].trim());
               majors.addElement(header);

               for(int i = 1; i < items.length; ++i) {
                  String[] cols = StringUtil.split(items[i].trim(), "::");
                  // Rows lacking a field that this mode reads are skipped. A non-numeric field 0
                  // throws NumberFormatException.
                  if (cols != null && cols.length > (this.mode == 2 || this.mode == 3 ? 3 : 2)) {
                     item = new FormData(Integer.parseInt(cols[0].trim()), cols[2].trim());
                     item.setCandidateNumber(cols[1].trim());
                     if (this.mode == 2) {
                        item.setExamBlock(cols[3].trim());
                     } else if (this.mode == 3) {
                        item.setBirthDate(cols[3].trim());
                     }

                     majors.addElement(item);
                  }
               }
            }

            this.handler.onResult(majors);
         }
      } else {
         this.handler.onResult(null);
      }

   }
}
