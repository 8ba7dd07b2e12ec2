/*
 * Builds the application's start menu and routes each selection by item id: live report (2), about
 * (4) and share (5). The first time id 2 is selected, a "getmessage" POST carrying the application
 * version is started through loadPage. When "download_completed" arrives, createAlert turns the
 * loading popup's result tree into an alert. The update screen is shown at once if no alert was
 * made, or after the alert fires "closeinfo". The downloaded flag makes later selections of id 2
 * skip the request and go straight to the update screen.
 */
package vn.zentalin;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import unnamed.Command;
import unnamed.CommandEvent;
import unnamed.ConfigNode;
import unnamed.InputListener;
import unnamed.LoadingScreen;
import unnamed.Menu;
import unnamed.MenuItem;
import unnamed.Messages;
import unnamed.Overlay;
import unnamed.Resources;

public final class MainMenu
                                           extends unnamed.Screen
                                           implements InputListener {

    private Menu                       menu;
    private static unnamed.Screen      instance;
    /**
     * Set when a download completes and never cleared, so later selections of the live report item
     * skip the request.
     */
    private boolean                    downloaded = false;

    /**
     * Fills the title strip in dark grey, then draws the frame over it.
     */
    public final void paintTitle ( Graphics painter ) {
        painter.setColor(0x222222);
        painter.fillRect(0, 0, vn.zentalin.controller.Layout.width, Resources.titleHeight);
        vn.zentalin.controller.Layout.paintFrame(painter);
    }

    private MainMenu () {
        setTitle ( "Phang" );
        super.addInputListener ( this );

        menu = new Menu ( Resources.titleHeight, vn.zentalin.controller.Layout.height - Resources.footerHeight, this );

        MenuItem lookupItem = new MenuItem ( "Tra cứu", null, 1 );
        MenuItem liveReportItem = new MenuItem ( "Tường thuật", Resources.starImage, 2 );
        MenuItem infoItem = new MenuItem ( "Giới thiệu", Resources.informationImage, 4 );
        MenuItem shareItem = new MenuItem ( "Gửi cho bạn bè", Resources.shareImage, 5 );
        
        // Only these three items are added to the menu, in this order.
        menu.add(liveReportItem);
        menu.add(infoItem);
        menu.add ( shareItem );

        menu.layout ();
        menu.refresh ();

        // Ids 0 (select) and 2 (quit) are the ids that onCommand tests.
        addCommand(new Command ( 0, Messages.get("COMMON_SELECT")));
        addRightCommand(new Command ( 2, Messages.get("COMMON_QUIT") ));
    }

    public final void tick ( int elapsed ) {
        super.tick ( elapsed );
        if(menu != null)
            menu.tick ();
    }

    public final void onCommand ( CommandEvent e ) {
        Object source = e.getSource();
        if(source instanceof Command){
            // The select command is forwarded to the menu as its select key, so it acts on the
            // highlighted item.
            if(((Command)source).getId() == 0)
                menu.handleKey(Menu.SELECT_COMMAND);
            else
                if(((Command)source).getId() == 2)
                    vn.zentalin.controller.AppContext.App.exit();
        }
    }
    
    public final void paintContent ( Graphics painter ) {
        menu.paint ( painter );
    }

    public final boolean handleKey ( int param ) {
        if ( super.handleKey ( param ) )
            return true;
        else if ( menu.handleKey ( param ) )
            return true;
        else
            return false;
    }

    public static unnamed.Screen getInstance () {
        if ( instance == null )
            instance = new MainMenu();
        return instance;
    }

    /**
     * The item comes from the menu's current selection, not from data, and is cast before the
     * event name is checked.
     */
    public final void onEvent ( String name, Object data [] ) {
        MenuItem item = ( MenuItem ) menu.selected;

        if ( name.equals ( "select" ) ) {
            if (item.getId() == 2) {
                // Only the first selection sends the request; once a download has completed, the
                // update screen opens directly.
                if ( !downloaded ) {
                    Hashtable properties = new Hashtable ();
                    properties.put("version", vn.zentalin.controller.AppContext.App.getInfo().getVersion());
                    System.out.println("version " + vn.zentalin.controller.AppContext.App.getInfo().getVersion());
                    loadPage( "getmessage", "POST", properties, false );
                } else
                    showUpdateScreen ();
            }else if (item.getId() == 4 ){
                InfoScreen.getInstance ().setTitle("Giới thiệu");
                // The version string is appended directly after the info text by showText.
                InfoScreen.getInstance ().showText( TextLabels.infoText, vn.zentalin.controller.AppContext.App.getInfo().getVersion() );
                vn.zentalin.controller.AppContext.App.getScreenManager().show(InfoScreen.getInstance());
            }else if (item.getId() == 3 ){
                InfoScreen.getInstance ().setTitle("Hướng dẫn");
                InfoScreen.getInstance ().showText( TextLabels.helpText, "\n" );
                vn.zentalin.controller.AppContext.App.getScreenManager().show(InfoScreen.getInstance());
            }else if(item.getId() == 5){
                vn.zentalin.controller.AppContext.App.getScreenManager().show ( ShareMenu.getInstance () );
            }
        } else
            if ( name.equals ( "download_completed" ) ) {
                // The popup is taken to be the loading screen started by loadPage; its result is
                // read before clearPopup discards it.
                ConfigNode node = ( ( LoadingScreen ) popup ).getResult ();
                clearPopup ();
                downloaded = true;
                // A non-null alert stays as the popup, and the update screen waits for its
                // "closeinfo" event; a null result means no alert, so the update screen opens now.
                popup = createAlert ( node );
                if ( popup == null ) {
                    showUpdateScreen ();
                }
            } else
                if ( name.equals ( "download_canceled" ) ) {
                    clearPopup ();
                } else
                    if ( "closeinfo".equals ( name ) ) {
                        clearPopup ();
                        showUpdateScreen ();
                    }
    }

    
    /**
     * resetProgress makes the update screen start a download on its next tick.
     */
    private static void showUpdateScreen () {
        UpdateScreen.getInstance ().resetProgress ();
        vn.zentalin.controller.AppContext.App.getScreenManager().show ( UpdateScreen.getInstance () );
    }

    /**
     * Children are read in order. For each one, its "type" is parsed as an int and its first
     * child's "textstr" is the message. The first child whose type is not 3 yields an alert whose
     * close button fires "closeinfo". A null child, a node whose children are all type 3, no
     * children at all, or any exception (a missing type makes Integer.parseInt throw) gives null.
     */
    private Overlay createAlert(ConfigNode node) {
        try {
            for ( int i = 0; i < node.childCount(); i++ ) {
                ConfigNode child = node.getChild(i);
                if(child==null) return null;
                int type = Integer.parseInt(child.getAttribute("type"));
                ConfigNode textNode = child.getChild(0);
                String infoMsg = textNode.getAttribute("textstr");
                if ( type != 3 ) return vn.zentalin.controller.Layout.createAlert( infoMsg, this, "", "", Messages.get("COMMON_CLOSE"), "closeinfo" );
                for ( int j = 0; j < textNode.childCount(); j++ ) {
                    ConfigNode v = textNode.getChild(j);
                    String number = v.getAttribute("number");
                    String price = v.getAttribute("price");
                    String notify = v.getAttribute("notify");
                    String syntax = v.getAttribute("syntax");
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return null;
    }
}
