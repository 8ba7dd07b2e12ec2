/*
 * Holds text wrapped to the list's inner width and sizes itself to its lines plus padding. After
 * setText, the menu's refresh must run so that computeHeight picks up the new line count.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to the screen's width, drawn in black.
 */
public class StatusItem extends Component {

    private Vector lines = new Vector();

    public void setText(String text) {
        // Wrapping happens once here, against the screen width less the list's side padding.
        lines = vn.zentalin.controller.AppController.getFont().wrapText(text,
            vn.zentalin.controller.AppController.screenWidth - Resources.listPadding.left - Resources.listPadding.right);
    }

    public void computeHeight() {
        Font font = vn.zentalin.controller.AppController.getFont();
        // For example, 3 lines of 14 pixels with 4 pixels of padding above and below give 50.
        height = font.getTextHeight(lines, font.getLineHeight()) + Resources.listPadding.top + Resources.listPadding.bottom;
    }

    public void paint(Graphics painter, boolean focused) {
        Font font = vn.zentalin.controller.AppController.getFont();
        painter.setColor(0);
        font.drawLines(painter, lines, Resources.listPadding.left, y + Resources.listPadding.top, font.getLineHeight());
    }
}
