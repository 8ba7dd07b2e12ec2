package vn.zentalin.controller;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Resources;

/**
 * The MIDlet frame: on the first start it sets up the full-screen canvas, loads the images and
 * runs start(), which shows the first screen.
 */
public abstract class IMainMIDlet extends MIDlet {

    protected AppController screens;

    private AppInfo info;

    private TextInput textBox;

    protected void startApp() {
        // startApp runs again after every resume from pause; this check keeps the canvas, images
        // and loop from being set up twice.
        if (screens != null) {
            return;
        }
        AppContext.App = this;
        screens = new AppController();
        info = new AppInfo(getAppProperty("MIDlet-Version"));
        textBox = new TextInput(screens, Display.getDisplay(this));
        Resources.loadImages();
        start();
        // The canvas is shown only once start() has picked the first screen.
        Display.getDisplay(this).setCurrent(screens);
        screens.startLoop();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        screens.stopLoop();
    }

    protected abstract void start();

    public AppController getScreenManager() {
        return screens;
    }

    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    public AppInfo getInfo() {
        return info;
    }

    public TextInput getTextBox() {
        return textBox;
    }
}
