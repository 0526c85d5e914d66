/*
 * Handles the subject list reply for a HelpMenuScreen. A non-empty Vector is set on the screen,
 * stored, saved and then shown by populateList. Null becomes ErrorMessage(1), an empty Vector
 * becomes ErrorMessage(3), and an ErrorMessage is shown as it is.
 */
package unnamed;

import java.util.Vector;

final class SubjectListHandler implements ResultCallback {
   private final HelpMenuScreen owner;

   SubjectListHandler(HelpMenuScreen owner) {
      this.owner = owner;
   }

   public final void onResult(Object result) {
      if(result != null) {
         if(!(result instanceof ErrorMessage)) {
            Vector subjects;
            // Any result that is neither null nor an ErrorMessage is cast to Vector, so another
            // type throws ClassCastException.
            if((subjects = (Vector)result).size() > 0) {
               HelpMenuScreen.setItems(this.owner, subjects);
               HelpMenuScreen.getStore(this.owner).setSubjects(subjects);
               HelpMenuScreen.saveItems(this.owner);
               this.owner.populateList();
            } else {
               this.owner.showError(new ErrorMessage(3));
            }
         } else {
            this.owner.showError((ErrorMessage)result);
         }
      } else {
         this.owner.showError(new ErrorMessage(1));
      }
   }
}
