/*
 * Shows an alert box centred on the screen, wrapping its text once when it is built, and turns
 * soft-key presses into event names for its screen's onEvent. It is visible as soon as it is
 * constructed. It ignores any key that is not a soft key with a non-empty label.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * An alert: its text in a box over the screen, and a soft key for each label that is not empty,
 * which sends its event to the screen.
 */
public final class Dialog extends Overlay {

    private final Screen screen;
    /**
     * The box spans the screen less a margin on each side.
     */
    private final int width = vn.zentalin.controller.AppController.screenWidth - 2 * Resources.margin;
    /**
     * The text starts right of the icon: the box edge, the left padding, a margin's width for the
     * icon, and a gap.
     */
    private final int textLeft = Resources.margin + Resources.boxPadding.left + Resources.margin + Resources.gap;
    /** The text wrapped once, to the box's width less its icon and padding. */
    private final Vector lines;
    private final String leftLabel;
    private final String leftEvent;
    private final String rightLabel;
    private final String rightEvent;

    public Dialog(String text, Screen screen, String leftLabel, String leftEvent, String rightLabel, String rightEvent) {
        // The wrap width is the box width less everything left of the text inside the box, less
        // the right padding; for example, width 220, textLeft 40, margin 10 and right padding 6
        // give 220 − 30 − 6 = 184.
        this.lines = vn.zentalin.controller.AppController.getFont().wrapText(text, width - (textLeft - Resources.margin) - Resources.boxPadding.right);
        this.screen = screen;
        this.leftLabel = leftLabel;
        this.leftEvent = leftEvent;
        this.rightLabel = rightLabel;
        this.rightEvent = rightEvent;
        setVisible(true);
    }

    public void handleKey(int key) {
        // An empty label means that side has no key, so its press does nothing; the dialog does
        // not hide itself here.
        if (key == CommandList.LEFT_SOFT_KEY && leftLabel.length() > 0) {
            screen.onEvent(leftEvent, null);
        } else if (key == CommandList.RIGHT_SOFT_KEY && rightLabel.length() > 0) {
            screen.onEvent(rightEvent, null);
        }
    }

    public void paint(Graphics painter) {
        Font font = vn.zentalin.controller.AppController.getFont();
        // The height follows the line count, so the box grows with the text; it is recomputed on
        // every paint.
        int height = font.getTextHeight(lines, font.getLineHeight()) + Resources.boxPadding.top + Resources.boxPadding.bottom;
        int top = (vn.zentalin.controller.AppController.screenHeight - height) / 2;
        painter.setColor(0xFFFFFF);
        painter.fillRoundRect(Resources.margin, top, width, height, 10, 10);
        painter.setColor(0x757575);
        painter.drawRoundRect(Resources.margin, top, width, height, 10, 10);
        painter.drawImage(Resources.informationImage, Resources.margin + Resources.boxPadding.left, top + Resources.boxPadding.top, Graphics.TOP | Graphics.LEFT);
        painter.setColor(0);
        font.drawLines(painter, lines, textLeft, top + Resources.boxPadding.top, font.getLineHeight());
        // Draws the dialog's own labels over the bottom bar.
        CommandList.paintLabels(painter, leftLabel, rightLabel);
    }
}
