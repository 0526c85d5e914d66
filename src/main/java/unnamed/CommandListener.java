/*
 * Receives the CommandItem that a screen reports for a key press.
 */
package unnamed;

public interface CommandListener
{
	public abstract void onCommand(CommandItem cmd);
}
