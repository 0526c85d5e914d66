package unnamed;

import java.util.Vector;

/**
 * Routes a decoded major list to MajorListScreen. An ErrorMessage shows as an error, a String as a
 * message, and null as error 1.
 */
final class ListResultHandler implements ResultCallback {
   private final MajorListScreen screen;

   ListResultHandler(MajorListScreen screen) {
      this.screen = screen;
   }

   public final void onResult(Object result) {
      if (result != null) {
         if (result instanceof ErrorMessage) {
            this.screen.showError((ErrorMessage)result);
         } else if (result instanceof String) {
            this.screen.handleResponse(result.toString());
         } else if (((Vector)result).isEmpty()) {
            // A reply with no school row is shown as data still being updated.
            this.screen.showError(new ErrorMessage(3));
         } else {
            // The Vector holds a ContactRecord at index 0 followed by the majors.
            Vector entries = (Vector)result;
            MajorListScreen.setSchoolInfo(this.screen, (ContactRecord)entries.elementAt(0));
            // Removes the contact in place, so the Vector handed to setMajors, and held by the
            // caller, contains majors only.
            entries.removeElementAt(0);
            MajorListScreen.setMajors(this.screen, entries);
            this.screen.buildContent();
         }
      } else {
         this.screen.showError(new ErrorMessage(1));
      }

   }
}
