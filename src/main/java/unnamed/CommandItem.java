/*
 * Holds a mutable soft-key label; screens compare commands by instance, so the label can change
 * freely.
 */
package unnamed;

public final class CommandItem
{
   private String label;

   public CommandItem(String label, int priority)
   {
      this.label = label;
   }

   public final String getLabel()
   {
      return this.label;
   }

   public final void setLabel(String label)
   {
      this.label = label;
   }
}
