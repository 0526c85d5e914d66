/*
 * Parses a reply of the form header$$record into a FormData and hands it to the next callback;
 * null and ErrorMessage inputs pass straight through. The header code, read by
 * RequestBuilder.parseResponseCode, picks the path. Codes starting with "1" are parsed, codes
 * starting with "-1" become ErrorMessage(3), and any other code string is forwarded as it is.
 */
package unnamed;

import java.util.Vector;

final class ResponseParser implements ResultCallback {
   private final ResultCallback next;

   ResponseParser(ResultCallback next) {
      this.next = next;
   }

   public final void onResult(Object result) {
      if(result != null) {
         if(result instanceof ErrorMessage) {
            this.next.onResult(result);
         } else {
            String[] parts;
            // An empty split, or a reply with no record part after the header, ends as
            // ErrorMessage(3).
            if((parts = StringUtil.split(result.toString().trim(), "$$")).length > 0) {
               String[] header;
               String code;
               // A code such as "1" or "10" starts with "1". "-1" does not, so it falls to the
               // else branch below.
               if((code = RequestBuilder.parseResponseCode(header = StringUtil.split(parts[0].trim(), "::"))).startsWith("1")) {
                  if(parts.length > 1) {
                     String[] fields;
                     // Parsing goes ahead only when copyNonBlank, given positions 6, 7 and 23,
                     // returns non-null. The record is read from fields[0] through fields[24], so
                     // it needs at least 25 parts. fields[0] and fields[23] must be integers, or
                     // parseInt throws NumberFormatException.
                     if(ArrayUtil.copyNonBlank(fields = StringUtil.split(parts[1].trim(), "::"), new int[]{6, 7, 23}) != null) {
                        FormData form;
                        (form = new FormData()).setId(Integer.parseInt(fields[0]));
                        form.setName3(fields[1]);
                        form.setCity(fields[2]);
                        form.setCode(fields[3]);
                        form.setSchoolName(fields[4]);
                        form.setExamYear(fields[5]);
                        form.setCandidateNumber(fields[6]);
                        form.setName(fields[7]);
                        form.setBirthDate(fields[8]);
                        form.setBirthPlace(fields[9]);
                        form.setGender(fields[10]);
                        Vector marks = new Vector();

                        // Fields 11 through 20 form the ten marks, in order.
                        for(int i = 0; i < 10; ++i) {
                           marks.addElement(fields[i + 11]);
                        }

                        form.setMarks(marks);
                        // The bonus and total marks sit right after the ten marks, at positions 21
                        // and 22.
                        form.setBonusMark(fields[21]);
                        form.setTotalMark(fields[22]);
                        form.setCount(Integer.parseInt(fields[23]));
                        form.setClassification(fields[24]);
                        this.next.onResult(form);
                     } else {
                        this.next.onResult(new ErrorMessage(3));
                     }
                  } else {
                     this.next.onResult(new ErrorMessage(3));
                  }
               } else {
                  if(!code.startsWith("-1")) {
                     this.next.onResult(code);
                     return;
                  }

                  this.next.onResult(new ErrorMessage(3));
               }
            } else {
               this.next.onResult(new ErrorMessage(3));
            }
         }
      } else {
         this.next.onResult(null);
      }
   }
}
