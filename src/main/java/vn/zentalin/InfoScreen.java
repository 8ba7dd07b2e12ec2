/*
 * Shows one scrollable text body under the title bar, with a Back command that returns to the main
 * menu. getInstance creates a shared instance on first use. Callers set a title, call showText to
 * replace the text, and then show the screen. Ticks, painting and key presses are passed on to the
 * menu.
 */
package vn.zentalin;

import javax.microedition.lcdui.Graphics;

import unnamed.Command;
import unnamed.CommandEvent;
import unnamed.InputListener;
import unnamed.Menu;
import unnamed.Messages;
import unnamed.Resources;
import unnamed.TextBody;

public final class InfoScreen
                                                    extends unnamed.Screen
                                                    implements InputListener {

    /**
     * Shared instance created on first use; the constructor is public, so other instances can
     * still be made apart from it.
     */
    private static InfoScreen instance;

    private Menu                       menu;
    private TextBody                                           body;

    public static InfoScreen getInstance() {
        if ( instance == null )
            instance = new InfoScreen();
        return instance;
    }

    public InfoScreen () {
        // The menu spans from the bottom of the title to the screen height minus the footer
        // height.
        menu = new Menu ( Resources.titleHeight, vn.zentalin.controller.Layout.height - Resources.footerHeight, this );
        menu.setCircular ( false );
        // The top is pushed below the status bar by its height plus the top item padding.
        menu.setTop ( vn.zentalin.controller.Layout.getStatusBar ().getHeight () + Resources.itemPadding.top );

        // The text body is the menu's only item and covers the same vertical range as the menu.
        body = new TextBody ();
        body.setY ( Resources.titleHeight );
        body.setHeight ( vn.zentalin.controller.Layout.height - Resources.footerHeight );
        menu.add ( body );

        // Command id 0 is the id that onCommand maps back to the main menu.
        addRightCommand(new Command( 0, Messages.get("COMMON_BACK")));
        super.addInputListener ( this );
    }

    public final void tick ( int elapsed ) {
        super.tick ( elapsed );
        if(menu != null)
            menu.tick();
    }

    public final void onCommand ( CommandEvent e ) {
        Object source = e.getSource();
        if(source instanceof Command){
            switch ( ( ( Command ) source ).getId () ) {
                case 0:
                    vn.zentalin.controller.AppContext.App.getScreenManager().show ( MainMenu.getInstance () );
                    break;
            }
        }
    }

    /**
     * Head and text are joined with no separator, so a caller wanting a break must include it; the
     * menu is laid out again before refresh because the text size has changed.
     */
    public final void showText ( String head, String text ) {
        body.setText ( head + text );
        menu.layout ();
        menu.refresh ();
    }

    public final void paintContent ( Graphics painter ) {
        menu.paint ( painter );
    }

    /**
     * The base screen gets the key first, and the menu sees it only if the base screen did not use
     * it; false means neither used it.
     */
    public final boolean handleKey ( int param ) {
        if ( super.handleKey ( param ) )
            return true;
        else if ( menu.handleKey ( param ) )
            return true;
        else
            return false;
    }
}
