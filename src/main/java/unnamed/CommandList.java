/*
 * Keeps at most one command for each soft key and turns a press of a soft key that has a command
 * into one CommandEvent, sent to each registered listener in the order they were added. paint and
 * Dialog share paintLabels, so both draw the same bottom bar.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A screen's soft keys: addCommand sets the left one, addRightCommand the right one. A press of a
 * soft key that holds a command goes to every listener.
 */
public final class CommandList {

    /**
     * Raw key codes that handleKey compares against; Dialog and LoadingScreen test the same
     * constants.
     */
    static final int LEFT_SOFT_KEY = -6;
    static final int RIGHT_SOFT_KEY = -7;

    private final Vector listeners = new Vector();
    private Command left;
    private Command right;

    public void addInputListener(InputListener listener) {
        listeners.addElement(listener);
    }

    public void addCommand(Command command) {
        // Replaces any earlier left command, since only one is kept.
        left = command;
    }

    public void addRightCommand(Command command) {
        right = command;
    }

    public boolean handleKey(int key) {
        // Any other key, or a soft key with no command, maps to null and returns false, so no
        // event is sent.
        Command command = key == LEFT_SOFT_KEY ? left : key == RIGHT_SOFT_KEY ? right : null;
        if (command == null) {
            return false;
        }
        CommandEvent event = new CommandEvent(command);
        for (int i = 0; i < listeners.size(); i++) {
            ((InputListener) listeners.elementAt(i)).onCommand(event);
        }
        // True tells the caller the press was used.
        return true;
    }

    public void paint(Graphics painter) {
        // A missing command paints as an empty label, so the bar is still drawn.
        paintLabels(painter, left == null ? "" : left.getLabel(), right == null ? "" : right.getLabel());
    }

    /**
     * Paints the bottom bar with a label over each soft key.
     */
    static void paintLabels(Graphics painter, String leftLabel, String rightLabel) {
        int width = vn.zentalin.controller.AppController.screenWidth;
        // The bar takes the last footerHeight pixels of the screen and middle is its vertical
        // centre; for example, height 320 and footer 30 give top 290 and middle 305.
        int top = vn.zentalin.controller.AppController.screenHeight - Resources.footerHeight;
        int middle = top + Resources.footerHeight / 2;
        Font font = vn.zentalin.controller.AppController.getFont();
        painter.setColor(0x222222);
        painter.fillRect(0, top, width, Resources.footerHeight);
        painter.setColor(0xFFFFFF);
        font.drawStringAnchored(painter, leftLabel, Resources.gap, middle, Graphics.VCENTER | Graphics.LEFT);
        font.drawStringAnchored(painter, rightLabel, width - Resources.gap, middle, Graphics.VCENTER | Graphics.RIGHT);
    }
}
