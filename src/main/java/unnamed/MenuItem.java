/*
 * Draws one row of a menu. The row has a fixed height of the bar plus a gap. When the row has
 * focus, the bar image is drawn behind it, and the icon and label are centred on the bar.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A main-menu entry: an icon and a label, on the bar image while focused.
 */
public final class MenuItem extends Component {

    private final String label;
    private final Image icon;
    private final int id;

    public MenuItem(String label, Image icon, int id) {
        this.label = label;
        this.icon = icon;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void computeHeight() {
        // The height does not depend on the label, so labels are never wrapped.
        height = Resources.barHeight + Resources.gap;
    }

    public void paint(Graphics painter, boolean focused) {
        if (focused) {
            painter.drawImage(Resources.barBuffer, 2, y, Graphics.TOP | Graphics.LEFT);
        }
        int middle = y + Resources.barHeight / 2;
        painter.drawImage(icon, Resources.margin, middle, Graphics.VCENTER | Graphics.LEFT);
        // The text is white on the focus bar and black otherwise.
        painter.setColor(focused ? 0xFFFFFF : 0);
        vn.zentalin.controller.AppController.getFont().drawStringAnchored(painter, label,
            2 * Resources.margin + Resources.spacing, middle, Graphics.VCENTER | Graphics.LEFT);
    }
}
