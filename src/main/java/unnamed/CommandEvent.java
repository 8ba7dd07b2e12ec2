/*
 * Carries what a command event came from; CommandList passes the pressed Command.
 */
package unnamed;

public final class CommandEvent {

    private final Object source;

    public CommandEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
