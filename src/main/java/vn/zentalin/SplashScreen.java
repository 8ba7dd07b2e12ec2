/*
 * Shows a logo centred on a black screen, then switches to the main menu after more than 2500 ms
 * of ticks. Time is counted only after the first paint, which moves the elapsed counter from -1 to
 * 0.
 */
package vn.zentalin;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen
                                                  extends unnamed.Screen {

    private Image                       logo;
    private boolean                                       logoLoaded;
    /**
     * -1 means nothing has been painted yet, so tick adds no time until paintContent sets the
     * counter to 0.
     */
    private long                                          elapsed = -1;
    private static unnamed.Screen      instance;

    public static unnamed.Screen getInstance () {
        if ( instance == null )
            instance = new SplashScreen();
        return instance;
    }

    public  SplashScreen() {
        try {
            logo = Image.createImage("/logo.png");
        } catch ( Exception e) {}
        // The flag is set whether or not the image loaded, so the splash timing runs either way.
        logoLoaded = true;
    }

    public final void tick ( int millis ) {
        if ( logoLoaded ) {
            if ( elapsed != -1L ) {
                elapsed += millis;
                // After more than 2500 ms in total, the main menu is shown; show is called
                // again on each later tick.
                if ( elapsed > 2500L )
                    vn.zentalin.controller.AppContext.App.getScreenManager().show ( MainMenu.getInstance () );
            }
        } else
            super.tick ( millis );
    }

    /**
     * Clears the whole screen to black and draws only the content, without calling the base
     * screen's paint.
     */
    public final void paint ( Graphics painter, boolean isActive ) {
        painter.setColor(0);
        painter.fillRect(0, 0, vn.zentalin.controller.Layout.width, vn.zentalin.controller.Layout.height);
        paintContent ( painter );
    }

    public final void paintContent ( Graphics painter ) {
        if ( !logoLoaded )
            return;
        if ( elapsed == -1L )
            elapsed = 0L;
        // Anchor 3 combines Graphics.HCENTER (1) and Graphics.VCENTER (2), so the logo's centre
        // sits at the screen centre.
        painter.drawImage(logo, vn.zentalin.controller.Layout.width / 2, vn.zentalin.controller.Layout.height / 2, 3);
    }
}
