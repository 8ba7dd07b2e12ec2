/*
 * Receives each soft-key press that a CommandList has a command for.
 */
package unnamed;

public interface InputListener {

    void onCommand(CommandEvent e);
}
