/*
 * Receives the school-list result and drives its SchoolListScreen: a null result, an ErrorMessage
 * or an empty Vector goes to showError, while a non-empty Vector is assigned to the screen, stored
 * in its recycleStore and saved before buildMenu runs.
 */
package unnamed;

import java.util.Vector;

final class VectorResultHandler implements ResultCallback {

   private final SchoolListScreen screen;


   VectorResultHandler(SchoolListScreen screen) {
      this.screen = screen;
   }

   public final void onResult(Object result) {
      if(result != null) {
         if(result instanceof ErrorMessage) {
            this.screen.showError((ErrorMessage)result);
         } else {
            Vector schools = (Vector)result;
            if(schools.size() <= 0) {
               this.screen.showError(new ErrorMessage(3));
            } else {
               SchoolListScreen.assignSchools(this.screen, schools);
               this.screen.recycleStore.setSchools(schools);
               SchoolListScreen.saveSchools(this.screen);
               this.screen.buildMenu();
            }
         }
      } else {
         this.screen.showError(new ErrorMessage(1));
      }
   }
}
