package unnamed;

/**
 * Plain mutable box of four borders with no ordering check between them.
 */
public final class Rect {

    /**
     * Top border.
     */
    public int top;

    /**
     * Bottom border.
     */
    public int bottom;

    /**
     * Left border.
     */
    public int left;

    /**
     * Right border.
     */
    public int right;

    /**
     * Creates an empty rectangle.
     */

    public Rect () {
        // Every border is zero.
        this(0, 0, 0, 0);
    }

    /**
     * Creates a rectangle with the specified parameters.
     * @param x1 left border
     * @param y1 bottom border
     * @param x2 right border
     * @param y2 top border
     */

    public Rect ( int x1, int y1, int x2, int y2 ) {
        // Argument order is left, bottom, right, top, which differs from the order of the fields.
        left = x1;
        bottom = y1;
        right = x2;
        top = y2;
    }
}
