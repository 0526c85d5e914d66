/*
 * Turns a "$$"-separated reply of "int::text::int" lines into a Vector of CodedItem for the
 * wrapped callback; an ErrorMessage or null is passed on unchanged.
 */
package unnamed;

import java.util.Vector;

final class IndexedTripleDecoder implements ResultCallback {
   private final ResultCallback handler;

   IndexedTripleDecoder(ResultCallback handler) {
      this.handler = handler;
   }

   public final void onResult(Object result) {
      if (result != null) {
         if (result instanceof ErrorMessage) {
            this.handler.onResult(result);
         } else {
            Vector entries = new Vector();
            Object item = null;
            String[] fields = null;
            String[] lines = null;
            lines = StringUtil.split(result.toString().trim(), "$$");
            for (int i = 0; i < lines.length; ++i) {
               // Lines with fewer than three fields are skipped, and a non-numeric first or third
               // field throws NumberFormatException. An empty reply still yields an empty Vector.
               if ((fields = StringUtil.split(lines[i].trim(), "::")) != null && fields.length > 2) {
                  item = new CodedItem(Integer.parseInt(fields[0].trim()), fields[1].trim(), Integer.parseInt(fields[2].trim()));
                  entries.addElement(item);
               }
            }

            this.handler.onResult(entries);
         }
      } else {
         this.handler.onResult(null);
      }

   }
}
