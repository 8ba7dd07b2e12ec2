/*
 * Base class for a full-screen view. It paints the background, then the subclass's paintContent,
 * then the title bar, the command list and the optional popup on top. Keys go to a visible popup
 * first and to the command list otherwise. loadPage shows a LoadingScreen as that popup while it
 * loads a page.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public abstract class Screen

{
    private String title = "";

    private Dialog dialog = null;

    private CommandList commands;

    protected Overlay popup;

    public Screen() {
        commands = new CommandList();
    }

    public final void addInputListener(
        InputListener inputListener)
    {
        commands.addInputListener(inputListener);
    }

    public void tick(
        int elapsed)
    {
        // Ticks go to the popup only while it is visible; otherwise they are dropped here.
        if (popup!=null && popup.isVisible()) {
            popup.tick(elapsed);
        }

    }
    
    public final void clearPopup() {
    	popup = null;
    }

    public boolean handleKey(
        int k)
    {
        // A visible popup takes every key, and the method reports it as handled whether the popup
        // used it or not.
        if (popup!=null && popup.isVisible()) {
            popup.handleKey(k);
            return true;
        }
        else {
            if (commands.handleKey(k)) {
                return true;
            }
        }

        return false;
    }

    public void paint(
        Graphics g,
        boolean  changedSize)
    {
        g.setColor(0x222222);
        g.fillRect(0, 0, vn.zentalin.controller.AppController.screenWidth, vn.zentalin.controller.AppController.screenHeight);

        // Content is painted before the title and commands so that those always sit on top of it.
        paintContent(g);

        paintTitle(g);

        commands.paint(g);

        // The popup is painted last whenever it exists; whether a hidden one draws anything is up
        // to its own paint.
        if (popup!=null) {
            popup.paint(g);
        }
    }

    public void paintContent(
        Graphics g)
    {}

    public void paintTitle(
        Graphics graphics)
    {
        // No title bar is drawn while the title is still the empty string it starts with.
        if (title=="") return;
        
        graphics.setColor(0x222222);
        graphics.fillRect(0, 0, vn.zentalin.controller.AppController.screenWidth, Resources.titleHeight);
        
        graphics.setColor(0xFFFFFF);
        // Anchor 3 is passed with the centre of the bar as the reference point.
        vn.zentalin.controller.AppController.getTitleFont().drawStringAnchored(graphics, title, vn.zentalin.controller.AppController.screenWidth >> 1, Resources.titleHeight >> 1, 3);
    }
    
    public final void setTitle(String title) {
    	this.title = title;
    }

    public final void addCommand(Command command)
    {
        commands.addCommand(command);
    }

    public final void addRightCommand(Command command)
    {
        commands.addRightCommand(command);
    }
    
    public void onEvent(String type, Object params[]) {
    	
    }

    protected final void loadPage(
        String action,
        String method,
        Hashtable hashtable,
        boolean isSecure)
    {
        // The loading screen replaces any current popup, so from here on it receives the keys and
        // ticks.
        LoadingScreen loadingScreen = new LoadingScreen("Loading...", this);
        popup = loadingScreen;

        // Not cancelable, and load gets an empty cookie along with the caller's action, method,
        // parameters and secure flag.
        loadingScreen.setCancelable(false);
        String cookie = "";

        System.out.println("COOKIE "+cookie);
        loadingScreen.setVisible(true);
        loadingScreen.load(action, method, cookie, true, true, hashtable, isSecure);
    }
}
