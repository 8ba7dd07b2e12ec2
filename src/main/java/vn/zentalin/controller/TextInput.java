package vn.zentalin.controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * The phone's own text entry. Ok and Cancel return to the canvas and tell the shown screen:
 * onEvent("onTextBox", { id, "Ok" or "Cancel", text }).
 */
public final class TextInput implements CommandListener {

    private static final int MAX_LENGTH = 500;

    private final AppController canvas;
    private final Display display;
    private final Command ok = new Command("OK", Command.OK, 1);
    private final Command cancel = new Command("Hủy", Command.CANCEL, 1);
    private String id;

    TextInput(AppController canvas, Display display) {
        this.canvas = canvas;
        this.display = display;
    }

    /** constraints are TextField's, such as PHONENUMBER or ANY. */
    public void show(String title, String text, String id, int constraints) {
        this.id = id;
        // MIDP's TextBox throws IllegalArgumentException when text is longer than MAX_LENGTH, 500
        // characters.
        TextBox box = new TextBox(title, text, MAX_LENGTH, constraints);
        box.addCommand(ok);
        box.addCommand(cancel);
        box.setCommandListener(this);
        display.setCurrent(box);
    }

    public void commandAction(Command command, Displayable box) {
        // The canvas is shown again whichever command was chosen.
        display.setCurrent(canvas);
        // The event runs under the canvas's lock, the lock PhangTest takes to paint, so the shown
        // screen does not change mid-paint.
        synchronized (canvas) {
            // Any command other than ok counts as Cancel. The typed text is passed either way,
            // with the id of the latest show().
            canvas.getCurrent().onEvent("onTextBox", new Object[] { id, command == ok ? "Ok" : "Cancel", ((TextBox) box).getString() });
        }
    }
}
