package vn.zentalin;

import vn.zentalin.controller.IMainMIDlet;

/**
 * Application MIDlet; shows the splash screen on start.
 */

public class Phang
                                   extends IMainMIDlet {

    /**
     * Entry point for the visible flow; the splash screen then hands over to the main menu.
     */
    protected final void start () {
        screens.show ( SplashScreen.getInstance () );
    }
}
