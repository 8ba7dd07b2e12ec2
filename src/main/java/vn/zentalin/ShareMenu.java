/*
 * Lets the user enter a phone number and a message and send the message by SMS. Selecting either
 * field opens the shared text box with a tag, "share_phone" or "share_message". The "onTextBox"
 * event brings back that tag, the button label and the entered text, and the matching field
 * changes only when the label is "Ok". The Send command starts an SmsSender thread, which reads
 * both fields through the static accessors and sets the result alert through setPopup. That
 * alert's "close" event clears the popup.
 */
package vn.zentalin;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import unnamed.Command;
import unnamed.CommandEvent;
import unnamed.InputListener;
import unnamed.Menu;
import unnamed.Messages;
import unnamed.Overlay;
import unnamed.Resources;
import unnamed.TextItem;

public final class ShareMenu
                                             extends unnamed.Screen
                                             implements InputListener {

    private Menu                       menu;
    private TextItem                   phoneItem;
    private TextItem                   textItem;

    private static unnamed.Screen      instance;

    /**
     * Command 1 starts sending and command 0 goes back; these are the ids that onCommand switches
     * on.
     */
    private ShareMenu () {
        setTitle(Messages.get("MMENU_SHARE"));
        addCommand( new Command(1, Messages.get("SHARE_SEND")));
        addRightCommand(new Command(0, Messages.get("COMMON_BACK") ));
        super.addInputListener ( this );

        menu = new Menu ( Resources.titleHeight, vn.zentalin.controller.Layout.height - Resources.footerHeight, this );

        phoneItem = new TextItem ( Messages.get("SHARE_PHONE"), "");
        // The phone field starts empty; the message field starts with the SHARE_DEMO text.
        textItem = new TextItem ( Messages.get("SHARE_TEXT"), Messages.get("SHARE_DEMO"));

        menu.add ( phoneItem );
        menu.add ( textItem );

        menu.layout ();
        menu.refresh ();
    }

    public final void tick ( int elapsed ) {
        super.tick ( elapsed );
        if(menu != null)
            menu.tick ();
    }

    public final void onCommand ( CommandEvent e ) {
        Object source = e.getSource();
        if(source instanceof Command){
            switch ( ( ( Command ) source ).getId () ) {
                case 0:
                    vn.zentalin.controller.AppContext.App.getScreenManager().show ( MainMenu.getInstance() );
                    break;
                case 1:
                    new SmsSender(this).start();
                    break;
            }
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
            instance = new ShareMenu ();
        return instance;
    }

    public final void onEvent ( String name, Object data [] ) {
        if ( name.equals ( "select" ) ) {
            // data[0] holds the selected item, and only text items open the text box.
            if ( data [ 0 ] instanceof TextItem) {
                TextItem item = ( TextItem ) data [ 0 ];
                // The phone box always opens empty with phone-number input; the message box starts
                // from the current message and accepts any input.
                if ( item == phoneItem )
                    vn.zentalin.controller.AppContext.App.getTextBox().show ( "So dien thoai", "", "share_phone", TextField.PHONENUMBER );
                else if ( item == textItem )
                    vn.zentalin.controller.AppContext.App.getTextBox().show ( "Loi gioi thieu", textItem.getText (), "share_message", TextField.ANY );
            }
        } else
            if ( "onTextBox".equals ( name ) ) {
                // For "onTextBox", data[0] is the tag given to show, data[1] the button label and
                // data[2] the entered text.
                String source = ( String ) data [ 0 ];
                if ( "share_phone".equals ( source ) ) {
                    if ( "Ok".equals ( data [ 1 ] ) ) {
                        phoneItem.setText ( ( String ) data [ 2 ] );
                        menu.refresh ();
                    }
                } else
                    if ( "share_message".equals ( source ) && "Ok".equals ( data [ 1 ] ) ) {
                        textItem.setText ( ( String ) data [ 2 ] );
                        menu.refresh ();
                    }
            } else
                if ( name.equals ( "close" ) )
                    clearPopup ();
    }

    /**
     * These static accessors let SmsSender, running on its own thread, reach the private fields
     * and the popup.
     */
    static TextItem getTextItem(ShareMenu screen) {
        return screen.textItem;
    }

    static TextItem getPhoneItem(ShareMenu screen) {
        return screen.phoneItem;
    }

    /**
     * The alert replaces any popup already shown.
     */
    static void setPopup(ShareMenu screen, Overlay overlay) {
        screen.popup = overlay;
    }
}
