/*
 * An IdLabel subtype that adds nothing beyond its two constructors.
 */
package unnamed;

public final class DetailErrorResult extends IdLabel {

   public DetailErrorResult() {
   }

   public DetailErrorResult(int id, String label) {
      super(id, label);
   }
}
