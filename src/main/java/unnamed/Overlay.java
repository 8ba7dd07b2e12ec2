package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;

/**
 * A popup over a screen: while it is visible the screen hands it its ticks and keys, and it is
 * painted over everything.
 */
public abstract class Overlay {

    /**
     * Starts hidden, though Dialog shows itself when it is made.
     */
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The frame's tick: elapsed is the time since the last one, in milliseconds. */
    public void tick(int elapsed) {
    }

    public void handleKey(int key) {
    }

    public abstract void paint(Graphics painter);

    /**
     * Encodes a form value: letters, digits and "-_.*" stay, a space becomes '+', every other
     * byte of its UTF-8 form becomes %XX.
     */
    public static String urlEncode(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform encoding if UTF-8 is unavailable.
            bytes = text.getBytes();
        }
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masked to 0..255 so bytes above 127 stay positive, so "é" is two bytes and comes out
            // as %C3%A9.
            char c = (char) (bytes[i] & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.*".indexOf(c) >= 0) {
                encoded.append(c);
            } else if (c == ' ') {
                encoded.append('+');
            } else {
                // Upper-case hex with the high nibble first, so '/' (0x2F) becomes %2F.
                encoded.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 0xF));
            }
        }
        return encoded.toString();
    }
}
