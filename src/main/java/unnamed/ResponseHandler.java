/*
 * Receives a result for a PagedSchoolScreen and routes it by type. An ErrorMessage is shown as is.
 * A String or an empty list shows the response message built from ErrorMessages(0) when the
 * owner's sub-mode is 4, and error 1 otherwise; null shows error 1. A non-empty list is read as a
 * header followed by entries, and the header's paging values go to the owner's recycle store.
 */
package unnamed;

import java.util.Vector;

final class ResponseHandler implements ResultCallback
{
   private final PagedSchoolScreen owner;

   ResponseHandler(PagedSchoolScreen owner)
   {
      this.owner = owner;
   }

   public final void onResult(Object param)
   {
      if (param != null)
      {
         if (param instanceof ErrorMessage)
         {
            this.owner.showError((ErrorMessage)param);
         }
         else if (param instanceof String)
         {
            if (PagedSchoolScreen.getSubMode(this.owner) == 4)
            {
               PagedSchoolScreen.showResponseMessage(this.owner, new ErrorMessages(0));
            }
            else
            {
               this.owner.showError(new ErrorMessage(1));
            }
         }
         else
         {
            // Any other non-null type must be a Vector, or the cast throws.
            Vector list = (Vector)param;

            if (list.size() > 0)
            {
               // The first element is a header carrying the page count, page number and page size.
               // It is saved and then removed from the list in place, so setItems receives only
               // entries.
               UniversityInfo uniInfo = (UniversityInfo)list.elementAt(0);
               this.owner.recycleStore.setPageCount(uniInfo.getPageCount());
               this.owner.recycleStore.setPageNumber(uniInfo.getPageNumber());
               this.owner.recycleStore.setPageSize(uniInfo.getPageSize());
               list.removeElementAt(0);

               // The same list, with the header removed, is handed both to the owner and to the
               // recycle store before buildMenu runs.
               PagedSchoolScreen.assignItems(this.owner, list);

               this.owner.recycleStore.setItems(list);
               this.owner.buildMenu();
            }
            else
            {
               if (PagedSchoolScreen.getSubMode(this.owner) == 4)
               {
                  PagedSchoolScreen.showResponseMessage(this.owner, new ErrorMessages(0));
               }
               else
               {
                  this.owner.showError(new ErrorMessage(1));
               }
            }
         }
      }
      else
      {
         this.owner.showError(new ErrorMessage(1));
      }
   }
}
