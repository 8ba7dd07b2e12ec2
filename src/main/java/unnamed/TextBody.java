package unnamed;

/**
 * The long text of the info screen; the menu scrolls it when it is taller than the screen.
 */
public final class TextBody extends StatusItem {

    /**
     * Menu.paint sets y on every frame, so a value set here lasts only until then.
     */
    public void setY(int y) {
        this.y = y;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
