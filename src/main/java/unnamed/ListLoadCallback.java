package unnamed;

import java.util.Vector;

/**
 * Turns a CandidateListScreen list response into the list, a notice or an error.
 */
final class ListLoadCallback implements ResultCallback
{
   private final CandidateListScreen owner;

   ListLoadCallback(CandidateListScreen owner)
   {
      this.owner = owner;
   }

   public final void onResult(Object param)
   {
      if (param == null)
      {
         this.owner.showError(new ErrorMessage(1));
      }
      else if (param instanceof ErrorMessage)
      {
         this.owner.showError((ErrorMessage)param);
      }
      else if (param instanceof String || ((Vector)param).size() <= 0)
      {
         // A blank reply, or one with no candidate rows, means nobody matched.
         CandidateListScreen.showLoadError(this.owner, new ErrorMessages(1));
      }
      else
      {
         // The first element is the paging header; only the candidates are kept as the list.
         Vector list = (Vector)param;
         UniversityInfo header = (UniversityInfo)list.elementAt(0);
         this.owner.recycleStore.setPageCount(header.getPageCount());
         this.owner.recycleStore.setPageNumber(header.getPageNumber());
         this.owner.recycleStore.setPageSize(header.getPageSize());
         list.removeElementAt(0);

         CandidateListScreen.setItems(this.owner, list);
         this.owner.recycleStore.setItems(list);
         this.owner.buildList();
      }
   }
}
