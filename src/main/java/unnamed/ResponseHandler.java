package unnamed;

import java.util.Vector;

/**
 * Turns a PagedSchoolScreen list response into content, a notice or an error.
 */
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
            if (this.owner.getSubMode() == 4)
            {
               this.owner.showNotice(new ErrorMessages(0));
            }
            else
            {
               this.owner.showError(new ErrorMessage(1));
            }
         }
         else
         {
            Vector list = (Vector)param;

            if (list.size() > 0)
            {
               // The first element is a header carrying the region, site URL and type. It is saved
               // and then removed from the list in place, so setItems and setEntries receive only
               // entries.
               UniversityInfo uniInfo = (UniversityInfo)list.elementAt(0);
               this.owner.recycleStore.setRegion(uniInfo.getRegion());
               this.owner.recycleStore.setSiteUrl(uniInfo.getSiteUrl());
               this.owner.recycleStore.setType(uniInfo.getType());
               list.removeElementAt(0);

               this.owner.setItems(list);

               this.owner.recycleStore.setEntries(list);
               this.owner.buildContent();
            }
            else
            {
               // An empty list is handled the same as a String reply.
               if (this.owner.getSubMode() == 4)
               {
                  this.owner.showNotice(new ErrorMessages(0));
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
         // A null result is treated as error 1.
         this.owner.showError(new ErrorMessage(1));
      }
   }
}
