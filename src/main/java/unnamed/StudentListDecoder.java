package unnamed;

import java.util.Vector;

final class StudentListDecoder implements ResultCallback {
   private final ResultCallback handler;

   StudentListDecoder(ResultCallback handler) {
      this.handler = handler;
   }

   public final void onResult(Object result) {
      String responseCode = null;
      String[] parts = null;
      String[] lines = null;
      if (result != null) {
         if (result instanceof ErrorMessage) {
            this.handler.onResult(result);
            return;
         }

         Vector entries = new Vector();
         ContactRecord contact = null;
         MajorInfo major = null;
         String str = result.toString().trim();
         lines = StringUtil.split(str, "$$");
         if (lines.length > 0) {
            String[] first = StringUtil.split(lines[0].trim(), "::");
            responseCode = RequestBuilder.parseResponseCode(first);
            if (responseCode.startsWith("1")) {
               if (lines.length > 1) {
                  parts = StringUtil.split(lines[1].trim(), "::");
                  int[] indexes = new int[]{1, 2, 3};
                  // Fields 1, 2 and 3 are checked by copyNonBlank, and a null result rejects the
                  // reply as ErrorMessage(3).
                  if (ArrayUtil.copyNonBlank(parts, indexes) != null) {
                     // Field 0 is the numeric id, fields 2 and 1 are passed to ContactRecord in
                     // that order, and field 3 is the city.
                     contact = new ContactRecord(Integer.parseInt(parts[0]), parts[2], parts[1]);
                     contact.setCity(parts[3]);
                     entries.addElement(contact);

                     // Major lines begin at index 2. A line with fewer than three fields, or a null
                     // from copyNonBlank on field 1, is skipped without failing the list.
                     for(int i = 2; i < lines.length; ++i) {
                        parts = StringUtil.split(lines[i].trim(), "::");
                        if (parts != null && parts.length > 2) {
                           indexes = new int[]{1};
                           if (ArrayUtil.copyNonBlank(parts, indexes) != null) {
                              major = new MajorInfo();
                              // Field 0 is the major code, 1 its name and 2 the exam block;
                              // further fields are ignored.
                              major.setMajorCode(parts[0]);
                              major.setName(parts[1]);
                              major.setExamBlock(parts[2]);
                              entries.addElement(major);
                           }
                        }
                     }

                     this.handler.onResult(entries);
                  } else {
                     this.handler.onResult(new ErrorMessage(3));
                  }
               } else {
                  this.handler.onResult(entries);
               }
            } else {
               if (responseCode.startsWith("-1")) {
                  this.handler.onResult(new ErrorMessage(3));
               } else {
                  this.handler.onResult(responseCode);
               }

            }
         } else {
            this.handler.onResult(entries);
         }
      } else {
         this.handler.onResult(null);
      }
   }
}
