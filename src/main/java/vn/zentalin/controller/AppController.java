/*
 * Owns the canvas, the screen-size globals and the shared fonts, and runs a loop on its own thread
 * that ticks and repaints the current screen each frame. show swaps the current screen. tick,
 * paint and key handling all lock this object, so a screen is never swapped in the middle of one
 * of them. show must come before startLoop, because the loop uses current without a null check.
 */
package vn.zentalin.controller;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Font;
import unnamed.Screen;

/**
 * The full-screen canvas and its loop, and the screen manager: each frame the shown screen's
 * tick gets the milliseconds since the last frame, then the screen is painted. Key presses
 * go to its handleKey.
 */
public final class AppController extends Canvas implements Runnable {

    /**
     * The sleep between frames; a full frame also takes the time of tick and paint.
     */
    private static final int FRAME_MILLIS = 50;

    public static int screenWidth;
    public static int screenHeight;
    public static boolean smallScreen;

    private static Font font;
    private static Font titleFont;

    private Screen current;
    private volatile boolean running;

    AppController() {
        setFullScreenMode(true);
        // Full-screen mode is set first, so getWidth and getHeight report the whole display; the
        // sizes are copied into Layout as well.
        screenWidth = Layout.width = getWidth();
        screenHeight = Layout.height = getHeight();
        smallScreen = screenWidth < 176;
    }

    public static Font getFont() {
        // Created on first use and then shared by every caller.
        if (font == null) {
            font = new Font(javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM,
                javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL));
        }
        return font;
    }

    public static Font getTitleFont() {
        if (titleFont == null) {
            titleFont = new Font(javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM,
                javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_MEDIUM));
        }
        return titleFont;
    }

    /** Makes the screen the one the loop ticks, paints and hands the keys to. */
    public synchronized void show(Screen screen) {
        current = screen;
    }

    public synchronized Screen getCurrent() {
        return current;
    }

    void startLoop() {
        running = true;
        new Thread(this).start();
    }

    void stopLoop() {
        running = false;
    }

    public void run() {
        long last = System.currentTimeMillis();
        while (running) {
            long now = System.currentTimeMillis();
            synchronized (this) {
                // Elapsed is the real time since the previous frame, covering the sleep as well as
                // the paint.
                current.tick((int) (now - last));
            }
            last = now;
            repaint();
            // Waits for the paint to finish before sleeping, so frames do not pile up.
            serviceRepaints();
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                // An interrupt ends the loop without clearing running.
                return;
            }
        }
    }

    protected synchronized void paint(Graphics graphics) {
        current.paint(graphics, false);
    }

    protected synchronized void keyPressed(int key) {
        current.handleKey(key);
    }
}
