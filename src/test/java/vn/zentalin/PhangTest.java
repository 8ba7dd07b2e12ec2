package vn.zentalin;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.microedition.lcdui.Graphics;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Screen;
import vn.zentalin.controller.AppContext;
import vn.zentalin.controller.AppController;

/**
 * Starts the real MIDlet headless in this JVM (one per test class), presses keys through its
 * display and reads what the shown screen draws.
 */
abstract class PhangTest {

    /**
     * Key codes passed as they are to the display's keyPressed and keyReleased.
     */
    static final int UP = -1, DOWN = -2, SELECT = -5, LEFT_SOFT_KEY = -6, RIGHT_SOFT_KEY = -7;

    /**
     * One drawString call: its text and the y it was drawn at.
     */
    record Drawn(String text, int y) {}

    static void startMidlet() {
        // The jad supplies the app properties; the tests read AppContext.App directly, so the
        // MIDlet must run on the same classes as this code.
        Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "target/Phang.jad", "vn.zentalin.Phang" });
        // startApp sets App before it creates the screen manager, so both checks are needed.
        waitFor(() -> AppContext.App != null && AppContext.App.getScreenManager() != null);
    }

    /** Starts the server stand-in from stubs/ on a free port, with copies of its files, and points the app at it. */
    static Path startServer() throws IOException {
        // Copies the files, so a test can rewrite live.txt without changing stubs/server.
        Path folder = Files.createTempDirectory("phang");
        for (String file : new String[] { "live.txt", "getmessage.xml" }) {
            Files.copy(Path.of("stubs/server", file), folder.resolve(file));
        }
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Thread thread = new Thread(() -> {
            try {
                server.LiveServer.main(new String[] { String.valueOf(port), folder.toString() });
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        thread.setDaemon(true);
        thread.start();
        waitFor(() -> {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return true;
            } catch (IOException notYet) {
                return false;
            }
        });
        System.setProperty("phang.server", "127.0.0.1:" + port);
        return folder;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void press(int... keys) {
        for (int key : keys) {
            DisplayAccess display = display();
            display.keyPressed(key);
            display.keyReleased(key);
        }
    }

    static Screen current() {
        return AppContext.App.getScreenManager().getCurrent();
    }

    /** What the shown screen draws, text by text, in the order it draws them. */
    static List<Drawn> drawn() {
        List<Drawn> texts = new ArrayList<>();
        // Only drawString is overridden; every other drawing call does nothing that is recorded.
        Graphics graphics = new Graphics() {
            public void drawString(String text, int x, int y, int anchor) {
                texts.add(new Drawn(text, y));
            }
        };
        AppController controller = AppContext.App.getScreenManager();
        // Holds the controller's lock, the same lock TextInput takes around onEvent, so this paint
        // does not run in the middle of event handling.
        synchronized (controller) {
            controller.getCurrent().paint(graphics, false);
        }
        return texts;
    }

    static String shown() {
        // Joins the texts with single spaces in drawing order, as in the main menu string "Tường
        // thuật Giới thiệu Gửi cho bạn bè Chọn Thoát".
        return drawn().stream().map(Drawn::text).collect(Collectors.joining(" "));
    }

    static void waitForShown(String text) {
        waitFor(() -> shown().contains(text));
    }

    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // Includes what is shown only once the app exists, because shown needs
                // AppContext.App.
                fail("not reached in 10 s" + (AppContext.App == null ? "" : "; shown: " + shown()));
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
