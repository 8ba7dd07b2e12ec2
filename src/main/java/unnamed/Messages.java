/*
 * Looks up display texts by key and loads the whole resource into a table on first use. get is
 * synchronized, so only one caller loads. A missing key returns the key itself, so unknown texts
 * show as their keys instead of null.
 */
package unnamed;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * The app's texts, read once from /messages.txt (UTF-8): a line "KEY=text" each, where "\n"
 * stands for a line break.
 */
public final class Messages {

    private static Hashtable texts;

    public static synchronized String get(String key) {
        if (texts == null) {
            texts = new Hashtable();
            load();
        }
        String text = (String) texts.get(key);
        return text == null ? key : text;
    }

    private static void load() {
        StringBuffer line = new StringBuffer();
        try {
            Reader reader = new InputStreamReader(Messages.class.getResourceAsStream("/messages.txt"), "UTF-8");
            // Reads one character at a time; a last line with no newline is still stored when read
            // returns -1.
            for (int c = reader.read(); ; c = reader.read()) {
                if (c == '\n' || c == -1) {
                    String entry = line.toString();
                    int equals = entry.indexOf('=');
                    // Lines with no '=' or that start with it are skipped. The key is trimmed but
                    // the text is not; for example, "OK = Yes" maps "OK" to " Yes".
                    if (equals > 0) {
                        texts.put(entry.substring(0, equals).trim(), replace(entry.substring(equals + 1), "\\n", "\n"));
                    }
                    line.setLength(0);
                    if (c == -1) {
                        break;
                    }
                } else if (c != '\r') {
                    // Carriage returns are dropped, so CRLF files parse too.
                    line.append((char) c);
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String replace(String text, String from, String to) {
        StringBuffer result = new StringBuffer();
        int start = 0;
        // Replaces each non-overlapping match from left to right; a backslash followed by n
        // becomes a real line break.
        for (int at = text.indexOf(from); at >= 0; at = text.indexOf(from, start)) {
            result.append(text.substring(start, at)).append(to);
            start = at + from.length();
        }
        return result.append(text.substring(start)).toString();
    }
}
