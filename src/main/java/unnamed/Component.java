package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One entry of a Menu: painted at its y, height tall, both set by the menu's layout.
 */
public class Component {

    public int y;

    public int height;

    public void paint(Graphics painter, boolean focused) {
    }

    /**
     * Subclasses set height here, and Menu.refresh calls it before adding up the heights.
     */
    public void computeHeight() {
    }

    public int getHeight() {
        return height;
    }
}
