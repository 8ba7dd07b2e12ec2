/*
 * Shows an icon and a label on one line with a bar below them. The owner feeds elapsed time to
 * advance, and the filled width is value's share of a 3000 cycle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An icon, a label and a bar whose filled part grows with the time given to advance, then starts
 * again.
 */
public final class ProgressBar extends Component {

    /**
     * One full bar is 3000 units of elapsed time; after that the bar wraps to empty.
     */
    private static final int CYCLE = 3000;

    private final String label;
    private final Image icon;
    private int value;

    public ProgressBar(String label, Image icon, int value) {
        this.label = label;
        this.icon = icon;
        this.value = value;
    }

    public void advance(int elapsed) {
        // For example, 2900 plus 200 gives 100, so the bar starts again from near empty.
        value = (value + elapsed) % CYCLE;
    }

    public void computeHeight() {
        // Two lines, one for the label and one for the bar, plus three gaps: above, between and
        // below.
        height = 2 * vn.zentalin.controller.AppController.getFont().getLineHeight() + Resources.gap * 3;
    }

    public void paint(Graphics painter, boolean focused) {
        int lineHeight = vn.zentalin.controller.AppController.getFont().getLineHeight();
        int left = Resources.listPadding.left;
        int width = vn.zentalin.controller.AppController.screenWidth - left - Resources.listPadding.right;
        painter.drawImage(icon, left, y + Resources.gap, Graphics.TOP | Graphics.LEFT);
        painter.setColor(0);
        vn.zentalin.controller.AppController.getFont().drawString(painter, label, left + Resources.margin + Resources.gap, y + Resources.gap);
        int barY = y + lineHeight + 2 * Resources.gap;
        painter.setColor(0xB7B7B7);
        painter.fillRect(left, barY, width, lineHeight / 2);
        painter.setColor(0x5592EF);
        // The filled width scales with value; for example, width 200 at value 1500 gives 100
        // pixels, and multiplying before dividing keeps precision.
        painter.fillRect(left, barY, width * value / CYCLE, lineHeight / 2);
    }
}
