/*
 * Shows a status text and a progress bar, and polls for new data every 15000 ms of ticks. Each
 * poll starts a DownloadThread, which hands the fetched bytes to handleData through deliverData. A
 * "download_completed" event from a loading popup also leads to handleData. handleData decodes the
 * bytes, splits off a seven-character header and shows the rest as status text. hasData records
 * whether the last reply began with "@PHANG1", and it controls both the menu layout and the bar
 * drawn in the title.
 */
package vn.zentalin;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;

import unnamed.Command;
import unnamed.DownloadListener;
import unnamed.InputListener;
import unnamed.LoadingScreen;
import unnamed.Menu;
import unnamed.Messages;
import unnamed.CommandEvent;
import unnamed.ProgressBar;
import unnamed.Resources;
import unnamed.StatusItem;

public final class UpdateScreen
                                               extends unnamed.Screen
                                               implements DownloadListener,
                                               InputListener {

    private StatusItem        statusField;
    private ProgressBar       progressBar;

    private boolean                    hasData;
    private Menu                       menu;
    private static final int           headerLength = "@PHANG1".length();
    /**
     * Milliseconds of ticks since the last poll started.
     */
    private int                        progress;

    private static UpdateScreen        instance;

    private UpdateScreen () {
        hasData = false;
        super.addInputListener ( this );
        menu = new Menu ( Resources.titleHeight, vn.zentalin.controller.Layout.height - Resources.footerHeight, this );
        menu.setCircular ( false );
        statusField = new StatusItem();
        statusField.setText ( "" );

        progressBar = new ProgressBar("đang cập nhật", Resources.hourglassImage, 0);
        
        menu.add ( statusField );
        menu.add ( progressBar );

        menu.layout ();
        menu.refresh ();

        addRightCommand(new Command(2, Messages.get("COMMON_BACK")));
    }

    public final void resetProgress () {
        // 15001 is above the 15000 limit, so the next tick starts a download.
        progress = 15001;
    }

    public final void tick ( int elapsed ) {
        if(menu != null)
            menu.tick ();
        progressBar.advance ( elapsed );
        // Once the elapsed time adds up past 15000 ms, a new download runs and the count restarts
        // at zero.
        progress += elapsed;
        // Example: with progress at 14990, a 20 ms tick gives 15010, which is above 15000, so a
        // thread starts and the count restarts at 0; the extra 10 ms is dropped.
        if ( progress > 15000 ) {
            new DownloadThread(this).start();
            progress = 0;
        }
    }

    public final void onCommand ( CommandEvent e ) {
        Object source = e.getSource();
        if(source instanceof Command){
            if(((Command)source).getId() == 2)
                vn.zentalin.controller.AppContext.App.getScreenManager().show(MainMenu.getInstance());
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

    public static UpdateScreen getInstance () {
        if ( instance == null )
            instance = new UpdateScreen();
        return instance;
    }

    public final void paintTitle ( Graphics painter ) {
        painter.setColor(0x222222);
        painter.fillRect(0, 0, vn.zentalin.controller.Layout.width, Resources.titleHeight);
        // The coloured bar is drawn only while the last reply carried the "@PHANG1" header.
        if ( hasData ) {
            vn.zentalin.controller.Layout.paintBar( painter, 0, vn.zentalin.controller.Layout.width,  Resources.titleHeight, 0x72A2EB, 0x5592EF );
        }
        vn.zentalin.controller.Layout.paintFrame(painter);
    }

    public final void onEvent ( String name, Object data [] ) {
        if ( name.equals ( "download_completed" ) ) {
            // The popup is taken to be a loading screen; its bytes are read before clearPopup
            // discards it.
            handleData ( ( ( LoadingScreen ) popup ).getData () );
            clearPopup ();
        }
    }

    private void handleData ( byte data [] ) {
        // Null data leaves the screen unchanged.
        if ( data == null )
            return;

        String dataString = null;
        // If UTF-8 is not supported, the platform's default encoding is used instead.
        try {
            dataString = new String ( data, "UTF-8" );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            dataString = new String(data);
        }
        // Trimming comes before the length check, so outside whitespace does not count. For
        // example, "@PHANG1Goal" gives the command "@PHANG1" and the info "Goal", while a reply
        // shorter than seven characters is ignored.
        dataString = dataString.trim();
        int length = dataString.length();
        System.out.println("DATA LENGTH" + length);
        System.out.println("COMMAND_LENGTH" + headerLength);
        if(length < headerLength)
            return;
        String command = dataString.substring(0, headerLength);
        System.out.println("HERERERERERERE");
        boolean hasImage = false;
        if("@PHANG1".equals(command)){
            hasImage = true;
        }
        String info = dataString.substring(headerLength, length);
        // With the header after a reply without it, the list is rebuilt as status then progress
        // bar, and the header again only updates the text. Without it after a headed reply, the
        // list becomes a null slot then status, the text is kept, and there is no bar. Without it
        // twice, the bar is restored if missing and the text is updated.
        if ( hasImage ) {
            if ( !hasData ) {
                menu.items.clear ();
                menu.add ( statusField);
                menu.add ( progressBar);
                statusField.setText ( info );
                menu.layout ();
                menu.refresh ();
            } else {
                statusField.setText ( info );
                menu.refresh ();
            }
        } else
            if ( hasData ) {
                menu.items.clear ();
                menu.add ( null );
                menu.add ( statusField );
                menu.layout ();
                menu.refresh ();
            } else {
                if(!menu.items.contains(this.progressBar)){
                    // The progress bar is added only where the list does not hold it yet.
                    menu.items.add(this.progressBar);
                }
                statusField.setText(info);
                menu.refresh();
            }
        // The flag follows the latest reply, so the next reply's branch depends on this one.
        hasData = hasImage;
    }

    /**
     * Status changes are ignored.
     */
    public final void onStatusChanged ( int param ) {}

    /**
     * Returns the instance without creating it, so the result is null if getInstance has never
     * run.
     */
    static UpdateScreen peekInstance() {
        return instance;
    }

    /**
     * Called from DownloadThread, so handleData runs on that thread.
     */
    static void deliverData(UpdateScreen screen, byte[] data) {
        screen.handleData(data);
    }
}
