package vn.zentalin.controller;

import javax.microedition.lcdui.Graphics;

import unnamed.Component;
import unnamed.Dialog;
import unnamed.Overlay;
import unnamed.Resources;
import unnamed.Screen;

/**
 * The screen's size and the parts that frame every screen: the title bar and the alerts.
 */
public final class Layout {

    public static int width;
    public static int height;

    /**
     * One component, shared by every screen that asks for the title bar.
     */
    private static final Component statusBar = new Component();

    /** The title bar. */
    public static Component getStatusBar() {
        // The height is read again on each call, so it follows Resources.titleHeight.
        statusBar.height = Resources.titleHeight;
        return statusBar;
    }

    /** The edge under the title bar, with its shadow over the content. */
    public static void paintFrame(Graphics painter) {
        painter.setColor(0x72A2EB);
        // A 1-pixel line on the last row of the title bar.
        painter.fillRect(0, Resources.titleHeight - 1, width, 1);
        // Tiles the shadow across the width; with no shadow image nothing is drawn.
        for (int x = 0; Resources.shadowImage != null && x < width; x += Resources.shadowImage.getWidth()) {
            painter.drawImage(Resources.shadowImage, x, Resources.titleHeight, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** A bar shaded from fromColor at its top to toColor at its bottom. */
    public static void paintBar(Graphics painter, int y, int width, int height, int fromColor, int toColor) {
        for (int row = 0; row < height; row++) {
            int color = 0;
            // Shifts 0, 8 and 16 blend the blue, green and red bytes apart; alpha stays 0.
            for (int shift = 0; shift <= 16; shift += 8) {
                int from = fromColor >> shift & 0xFF;
                int to = toColor >> shift & 0xFF;
                // A straight-line blend by row. The divisor is kept at least 1, so a 1-row bar
                // takes fromColor. Example: height 3, blue 0 to 255 gives 0, 127, 255.
                color |= (from + (to - from) * row / Math.max(1, height - 1)) << shift;
            }
            painter.setColor(color);
            painter.fillRect(0, y + row, width, 1);
        }
    }

    /**
     * An alert showing text; a soft key whose label is not empty sends its event to
     * screen.onEvent.
     */
    public static Overlay createAlert(String text, Screen screen, String leftLabel, String leftEvent, String rightLabel, String rightEvent) {
        return new Dialog(text, screen, leftLabel, leftEvent, rightLabel, rightEvent);
    }
}
