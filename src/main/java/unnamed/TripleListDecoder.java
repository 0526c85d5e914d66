/*
 * Turns a "$$"-separated reply of "int::text::int" lines into a Vector of ValueItem for the
 * wrapped callback; an ErrorMessage or null is passed on unchanged.
 */
package unnamed;

import java.util.Vector;

final class TripleListDecoder implements ResultCallback {
   private final ResultCallback handler;

   TripleListDecoder(ResultCallback handler) {
      this.handler = handler;
   }

   public final void onResult(Object result) {
      if (result != null) {
         if (result instanceof ErrorMessage) {
            this.handler.onResult(result);
         } else {
            Vector entries = new Vector();
            Object item = null;
            String[] parts = null;
            String[] lines = null;
            lines = StringUtil.split(result.toString().trim(), "$$");
            for (int i = 0; i < lines.length; ++i) {
               // Lines with fewer than three fields are skipped, and a non-numeric first or third
               // field throws NumberFormatException. An empty reply still yields an empty Vector.
               if ((parts = StringUtil.split(lines[i].trim(), "::")) != null && parts.length > 2) {
                  item = new ValueItem(Integer.parseInt(parts[0].trim()), parts[1].trim(), Integer.parseInt(parts[2].trim()));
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
