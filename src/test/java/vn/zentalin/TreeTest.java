package vn.zentalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import unnamed.ConfigNode;
import unnamed.LoadingScreen;
import unnamed.Screen;

class TreeTest extends PhangTest {

    /** A reply read into the tree: white space between tags is no child, a text child reads as null. */
    @Test
    void replyIsReadIntoTheTree() throws Exception {
        Path folder = startServer();
        Files.writeString(folder.resolve("tree.xml"), "<?xml version=\"1.0\"?>\n<root>\n  <a x=\"1\">hello<b y=\"2\"/></a>\n  <c/>\n</root>\n");
        String[] event = new String[1];
        Screen screen = new Screen() {
            public void onEvent(String type, Object[] params) {
                event[0] = type;
            }
        };
        LoadingScreen loading = new LoadingScreen("", screen);
        loading.load("tree", "POST", "", true, true, null, false);
        waitFor(() -> {
            // Nothing else drives this loading screen, so each poll advances it by 50 until it
            // sends its event.
            loading.tick(50);
            return event[0] != null;
        });
        assertEquals("download_completed", event[0]);

        ConfigNode root = loading.getResult();
        // The root has a and c; a's children are the text "hello", read as null, and b.
        assertEquals(2, root.childCount());
        ConfigNode a = root.getChild(0);
        assertEquals("1", a.getAttribute("x"));
        assertEquals(2, a.childCount());
        assertNull(a.getChild(0));
        assertEquals("2", a.getChild(1).getAttribute("y"));
        assertEquals(0, root.getChild(1).childCount());
        // b's parent is a.
        assertEquals(a, root.getChild(0).getChild(1).getParent());
    }
}
