package vn.zentalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.net.ServerSocket;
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
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("phang.server", "127.0.0.1:" + closed.getLocalPort());
        }
        startMidlet();
        waitFor(() -> current() == MainMenu.getInstance());
    }

    @Test
    @Order(1)
    void withNoServerTheDownloadFailsAndTheMainMenuStaysUsable() throws InterruptedException {
        press(SELECT);
        Thread.sleep(1000);
        assertSame(MainMenu.getInstance(), current());
        assertEquals(MAIN_MENU, shown());
        press(DOWN, SELECT);
        waitFor(() -> current() == InfoScreen.getInstance());
        press(RIGHT_SOFT_KEY, UP);
        waitFor(() -> current() == MainMenu.getInstance());
    }

    @Test
    @Order(2)
    void messageDownloadAlertCloseThenLiveReport() throws IOException {
        folder = startServer();
        press(SELECT);
        waitForShown("Chào bạn! Trận Hà Nội");
        assertSame(MainMenu.getInstance(), current());
        press(RIGHT_SOFT_KEY);
        waitForShown("Hà Nội 1 - 0 Sài Gòn, phút 35");
        assertSame(UpdateScreen.getInstance(), current());
        assertFalse(shown().contains("@PHANG1"));
    }

    @Test
    @Order(3)
    void liveReportRepliesWithAndWithoutPhang1() throws IOException {
        ask("@PHANG0Hết hiệp một.");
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

    private static long progressBars() {
        return drawn().stream().filter(d -> d.text().equals("đang cập nhật")).count();
    }
}
