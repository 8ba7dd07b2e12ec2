package unnamed;

/**
 * A soft-key command: the screen tells commands apart by id.
 */
public final class Command {

    /**
     * Listeners tell commands apart by this id, not by the label.
     */
    private final int id;
    private final String label;

    public Command(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
