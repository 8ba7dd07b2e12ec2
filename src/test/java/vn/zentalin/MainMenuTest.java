/*
 * Follows the splash screen to the main menu, then checks that the info screen shows the version,
 * stops scrolling at both ends and returns to the menu.
 */
package vn.zentalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainMenuTest extends PhangTest {

    @BeforeAll
    static void start() {
        startMidlet();
        waitFor(() -> current() != null);
        assertSame(SplashScreen.getInstance(), current());
    }

    @BeforeEach
    void onMainMenu() {
        // Each test starts on the main menu, so each test must end by going back to it.
        waitFor(() -> current() == MainMenu.getInstance());
    }

    @Test
    void splashThenMainMenuWithItsItemsAndSoftKeys() {
        assertEquals("Tường thuật Giới thiệu Gửi cho bạn bè Chọn Thoát", shown());
    }

    @Test
    void infoShowsTextAndVersionScrollsToBothEndsAndGoesBack() throws InterruptedException {
        press(DOWN, LEFT_SOFT_KEY);
        // The version comes from MIDlet-Version in target/Phang.jad.
        waitForShown("Phiên bản: 1.0.0");
        assertSame(InfoScreen.getInstance(), current());
        // The y of the first drawn line marks the scroll position; scrolling down makes it
        // smaller.
        int top = firstLineY();

        press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
        Thread.sleep(500);
        int bottom = firstLineY();
        assertTrue(bottom < top, "scrolled down");
        press(DOWN, DOWN);
        Thread.sleep(500);
        assertEquals(bottom, firstLineY(), "stops at the end");

        press(UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP);
        Thread.sleep(500);
        assertEquals(top, firstLineY(), "stops at the top");

        press(RIGHT_SOFT_KEY);
        waitFor(() -> current() == MainMenu.getInstance());
        // SELECT opens the info screen again because the menu keeps the selection on the second
        // item.
        press(SELECT);
        waitFor(() -> current() == InfoScreen.getInstance());
        press(RIGHT_SOFT_KEY);
    }

    private static int firstLineY() {
        return drawn().stream().filter(d -> d.text().equals("Phang")).findFirst().orElseThrow().y();
    }
}
