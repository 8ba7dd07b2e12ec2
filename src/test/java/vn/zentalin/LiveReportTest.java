package vn.zentalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LiveReportTest extends PhangTest {

    private static final String MAIN_MENU = "Tường thuật Giới thiệu Gửi cho bạn bè Chọn Thoát";

    private static Path folder;

    @BeforeAll
    static void start() throws IOException {
        // Binds a free port and closes it again, so nothing listens there and the app's first
        // download fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("phang.server", "127.0.0.1:" + closed.getLocalPort());
        }
        startMidlet();
        waitFor(() -> current() == MainMenu.getInstance());
    }

    @Test
    @Order(1)
    void withNoServerTheDownloadFailsAndTheMainMenuStaysUsable() throws InterruptedException {
        // SELECT on the first item starts a download; one second later the main menu must still be
        // current and show its usual text.
        press(SELECT);
        Thread.sleep(1000);
        assertSame(MainMenu.getInstance(), current());
        assertEquals(MAIN_MENU, shown());
        press(DOWN, SELECT);
        waitFor(() -> current() == InfoScreen.getInstance());
        // UP puts the selection back on the first item, which the SELECT in the next test relies
        // on.
        press(RIGHT_SOFT_KEY, UP);
        waitFor(() -> current() == MainMenu.getInstance());
    }

    @Test
    @Order(2)
    void messageDownloadAlertCloseThenLiveReport() throws IOException {
        folder = startServer();
        relayInPieces();
        press(SELECT);
        // The getmessage.xml message appears over the main menu; the right soft key closes it, and
        // the live report comes next.
        waitForShown("Chào bạn! Trận Hà Nội");
        assertSame(MainMenu.getInstance(), current());
        press(RIGHT_SOFT_KEY);
        waitForShown("Hà Nội 1 - 0 Sài Gòn, phút 35");
        assertSame(UpdateScreen.getInstance(), current());
        // The prefix in live.txt is not part of the text shown.
        assertFalse(shown().contains("@PHANG1"));
    }

    @Test
    @Order(3)
    void liveReportRepliesWithAndWithoutPhang1() throws IOException {
        ask("@PHANG0Hết hiệp một.");
        // After the first reset, waits for a paint that draws no progress bar; each later reply,
        // with either prefix, must then be shown with exactly one bar.
        waitFor(() -> progressBars() == 0);
        ask("@PHANG0Nghỉ giữa hiệp.");
        waitForShown("Nghỉ giữa hiệp.");
        assertEquals(1, progressBars());
        ask("@PHANG0Sắp vào hiệp hai.");
        waitForShown("Sắp vào hiệp hai.");
        assertEquals(1, progressBars());
        ask("@PHANG1Hiệp hai bắt đầu.");
        waitForShown("Hiệp hai bắt đầu.");
        assertEquals(1, progressBars());

        // Leaves for the main menu and opens the live report again from its first item.
        press(RIGHT_SOFT_KEY);
        waitFor(() -> current() == MainMenu.getInstance());
        press(SELECT);
        waitFor(() -> current() == UpdateScreen.getInstance());
    }

    /** Puts the reply in place and has the screen ask at once instead of 15 s later. */
    private static void ask(String reply) throws IOException {
        Files.writeString(folder.resolve("live.txt"), reply);
        UpdateScreen.getInstance().resetProgress();
    }

    /**
     * Puts a relay in front of the stand-in that hands on each reply in two pieces, cut inside its
     * 6-byte header, as a network may.
     */
    private static void relayInPieces() throws IOException {
        int port = Integer.parseInt(System.getProperty("phang.server").split(":")[1]);
        ServerSocket relay = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket app = relay.accept(); Socket server = new Socket("127.0.0.1", port)) {
                    InputStream request = app.getInputStream();
                    // The 6-byte header is magic, service and a big-endian length; bytes 2 to 5
                    // give the body size to forward.
                    byte[] header = request.readNBytes(6);
                    server.getOutputStream().write(header);
                    server.getOutputStream().write(request.readNBytes(ByteBuffer.wrap(header, 2, 4).getInt()));
                    byte[] reply = server.getInputStream().readAllBytes();
                    OutputStream out = app.getOutputStream();
                    // Sends the first 3 bytes, waits 300 ms, then sends the rest, so the app
                    // receives the header in two parts.
                    out.write(reply, 0, 3);
                    Thread.sleep(300);
                    out.write(reply, 3, reply.length - 3);
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // Daemon, so this endless loop does not keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
        System.setProperty("phang.server", "127.0.0.1:" + relay.getLocalPort());
    }

    /**
     * Counts the progress-bar texts in one paint of the shown screen.
     */
    private static long progressBars() {
        return drawn().stream().filter(d -> d.text().equals("đang cập nhật")).count();
    }
}
