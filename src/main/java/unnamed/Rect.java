package unnamed;

/**
 * Plain mutable box of four borders with no ordering check between them.
 */
public final class Rect {

    /**
     * Left border.
     */
    public int left;

    /**
     * Right border.
     */
    public int right;

    /**
     * Top border.
     */
    public int top;

    /**
     * Bottom border.
     */
    public int bottom;

    /**
     * Creates an empty rectangle.
     */

    public Rect () {
        // Every border is zero.
        this(0, 0, 0, 0);
    }

    /**
     * Creates a rectangle with the specified parameters.
     * @param top top border
     * @param right right border
     * @param bottom bottom border
     * @param left left border
     */

    public Rect ( int top, int right, int bottom, int left ) {
        // Argument order is top, right, bottom, left, which differs from the order of the fields.
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }
}
