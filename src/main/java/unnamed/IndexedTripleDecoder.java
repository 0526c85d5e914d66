package unnamed;

import java.util.Vector;

/**
 * Decodes "int::text::int" lines into CodedItem objects. An ErrorMessage or null reaches the
 * handler unchanged.
 */
final class IndexedTripleDecoder implements ResultCallback {
   private final ResultCallback handler;

   IndexedTripleDecoder(ResultCallback handler) {
      super();
      this.handler = handler;
   }

   public final void onResult(Object result) {
      if (result != null) {
         if (result instanceof ErrorMessage) {
            this.handler.onResult(result);
         } else {
            Vector entries = new Vector();
            Object v = null;
            String[] es = null;
            String[] lines = null;
            lines = StringUtil.split(result.toString().trim(), "$$");
            for (int i = 0; i < lines.length; ++i) {
               // Lines with fewer than three fields are dropped, so an empty response yields an
               // empty Vector.
               if ((es = StringUtil.split(lines[i].trim(), "::")) != null && es.length > 2) {
                  v = new CodedItem(Integer.parseInt(es[0].trim()), es[1].trim(), Integer.parseInt(es[2].trim()));
                  entries.addElement(v);
               }
            }

            this.handler.onResult(entries);
         }
      } else {
         this.handler.onResult((Object)null);
      }

   }
}
