/*
 * Starts the MIDlet, presses the right soft key on the main menu and expects MicroEmulator to stop
 * treating this MIDlet as current.
 */
package vn.zentalin;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

import vn.zentalin.controller.AppContext;

class QuitTest extends PhangTest {

    @Test
    void quitEndsTheMidlet() {
        startMidlet();
        waitFor(() -> current() == MainMenu.getInstance());
        Phang phang = (Phang) AppContext.App;
        press(RIGHT_SOFT_KEY);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != phang);
    }
}
