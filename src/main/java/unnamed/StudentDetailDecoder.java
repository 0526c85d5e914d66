package unnamed;

import java.util.Vector;

final class StudentDetailDecoder implements ResultCallback {
   private final ResultCallback handler;

   StudentDetailDecoder(ResultCallback handler) {
      this.handler = handler;
   }

   public final void onResult(Object result) {
      String responseCode = null;
      String[] parts = null;
      if (result != null) {
         if (result instanceof ErrorMessage) {
            this.handler.onResult(result);
            return;
         }

         String str = result.toString().trim();
         String[] lines = StringUtil.split(str, "$$");
         if (lines.length > 0) {
            String[] first = StringUtil.split(lines[0].trim(), "::");
            responseCode = RequestBuilder.parseResponseCode(first);
            if (responseCode.startsWith("1")) {
               if (lines.length > 1) {
                  parts = StringUtil.split(lines[1].trim(), "::");
                  int[] indexes = new int[]{4, 5, 20};
                  // A null from copyNonBlank for fields 4, 5 and 20 rejects the row as
                  // ErrorMessage(3).
                  if (ArrayUtil.copyNonBlank(parts, indexes) != null) {
                     FormData data = new FormData();
                     // Field order: 0 id, then name3, code and exam year, 4 candidate number, 5
                     // name, 6 exam block, 7 area; fields 0 and 20 go through parseInt.
                     data.setId(Integer.parseInt(parts[0]));
                     data.setName3(parts[1]);
                     data.setCode(parts[2]);
                     data.setExamYear(parts[3]);
                     data.setCandidateNumber(parts[4]);
                     data.setName(parts[5]);
                     data.setExamBlock(parts[6]);
                     data.setArea(parts[7]);
                     Vector marks = new Vector();

                     // Fields 8 to 17 are the ten marks. Fields 18 to 20 follow them, and
                     // field 20 must be numeric.
                     for(int i = 0; i < 10; ++i) {
                        marks.addElement(parts[8 + i]);
                     }

                     data.setMarks(marks);
                     data.setBonusMark(parts[18]);
                     data.setTotalMark(parts[19]);
                     data.setCount(Integer.parseInt(parts[20]));
                     this.handler.onResult(data);
                  } else {
                     this.handler.onResult(new ErrorMessage(3));
                  }
               } else {
                  this.handler.onResult(new ErrorMessage(3));
               }
            } else {
               if (responseCode.startsWith("-1")) {
                  this.handler.onResult(new ErrorMessage(3));
               } else {
                  this.handler.onResult(responseCode);
               }

            }
         } else {
            this.handler.onResult(new ErrorMessage(3));
         }
      } else {
         this.handler.onResult(null);
      }
   }
}
