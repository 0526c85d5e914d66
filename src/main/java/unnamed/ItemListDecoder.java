/*
 * Turns a "$$"-separated reply of "int::text" lines into a Vector of DetailErrorResult for the
 * wrapped callback; an ErrorMessage or null is forwarded as is.
 */
package unnamed;

import java.util.Vector;

final class ItemListDecoder implements ResultCallback {
   private final ResultCallback handler;

   ItemListDecoder(ResultCallback handler) {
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
               // A line without "::" gives one field and is skipped, e.g. "7::Name" is kept but
               // "7" is not; fields beyond the second are ignored.
               if ((fields = StringUtil.split(lines[i].trim(), "::")) != null && fields.length > 1) {
                  item = new DetailErrorResult(Integer.parseInt(fields[0].trim()), fields[1].trim());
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
