package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A phone font with word wrapping and the line drawing the components need.
 */
public final class Font {

    private final javax.microedition.lcdui.Font font;

    public Font(javax.microedition.lcdui.Font font) {
        this.font = font;
    }

    /**
     * Breaks the text into lines no wider than width: at '\n', else between words; a word wider
     * than width is cut where it no longer fits.
     */
    public Vector wrapText(String text, int width) {
        Vector lines = new Vector();
        // Null gives no lines, and an empty string gives one empty line.
        if (text == null) {
            return lines;
        }
        int start = 0;
        // The <= lets text that ends in '\n' give a final empty line, so "a\n" gives "a" and "".
        while (start <= text.length()) {
            int newline = text.indexOf('\n', start);
            int end = newline < 0 ? text.length() : newline;
            String paragraph = text.substring(start, end);
            while (font.stringWidth(paragraph) > width) {
                int cut = paragraph.length();
                // Shrinks to the longest prefix that fits but keeps at least one character, so
                // each pass makes progress.
                while (cut > 1 && font.substringWidth(paragraph, 0, cut) > width) {
                    cut--;
                }
                // Breaks at the last space at or before the cut, and a space at index 0 is not
                // used.
                int space = paragraph.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                lines.addElement(paragraph.substring(0, cut));
                // trim drops the space the break was made at, along with any leading spaces of the
                // rest.
                paragraph = paragraph.substring(cut).trim();
            }
            lines.addElement(paragraph);
            // Steps past the '\n'.
            start = end + 1;
        }
        return lines;
    }

    public int getLineHeight() {
        return font.getHeight();
    }

    public int getTextHeight(Vector lines, int lineHeight) {
        return lines.size() * lineHeight;
    }

    public void drawString(Graphics painter, String text, int x, int y) {
        drawStringAnchored(painter, text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void drawLines(Graphics painter, Vector lines, int x, int y, int lineHeight) {
        for (int i = 0; i < lines.size(); i++) {
            drawString(painter, (String) lines.elementAt(i), x, y + i * lineHeight);
        }
    }

    /**
     * Anchors as lcdui does, and VCENTER centres the text on y: 3 (HCENTER | VCENTER) centres it
     * both ways.
     */
    public void drawStringAnchored(Graphics painter, String text, int x, int y, int anchor) {
        if (text == null) {
            return;
        }
        painter.setFont(font);
        if ((anchor & Graphics.VCENTER) != 0) {
            // lcdui takes no VCENTER for text, so it is swapped for TOP with y raised by half a
            // line.
            y -= font.getHeight() / 2;
            anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
        }
        painter.drawString(text, x, y, anchor);
    }
}
