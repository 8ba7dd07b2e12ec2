/*
 * Opens the share screen (third menu item) and checks the SMS flow in order. Sending with no
 * number shows a failure. Then a number is typed, a cancelled edit is shown to leave it unchanged,
 * and the message is sent. System.out is copied into a buffer so the line printed by the sms stub
 * can be checked.
 */
package vn.zentalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

import vn.zentalin.controller.AppContext;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ShareTest extends PhangTest {

    private static final String DEMO = "Phang tường thuật trực tiếp ngay trên điện thoại. Hãy cài thử nhé!";

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeAll
    static void start() {
        PrintStream out = System.out;
        // Copies each byte write into printed and still prints it; the stub's println reaches this
        // method.
        System.setOut(new PrintStream(out) {
            public void write(byte[] bytes, int offset, int length) {
                printed.write(bytes, offset, length);
                super.write(bytes, offset, length);
            }
        });
        startMidlet();
        waitFor(() -> current() == MainMenu.getInstance());
        press(DOWN, DOWN, SELECT);
        waitForShown("Số điện thoại");
        // The demo message is already filled in, after its label.
        assertTrue(shown().contains("Lời nhắn " + DEMO));
    }

    @Test
    @Order(1)
    void anEmptyNumberShowsTheFailureAndSendsNothing() {
        // Sending with the empty number shows the failure alert; the right soft key closes it, and
        // no SMS line may be printed.
        press(LEFT_SOFT_KEY);
        waitForShown("Không gửi được tin nhắn.");
        press(RIGHT_SOFT_KEY);
        waitFor(() -> !shown().contains("Không gửi được tin nhắn."));
        assertFalse(printed.toString().contains("SMS to"));
    }

    @Test
    @Order(2)
    void theTypedNumberGetsTheMessageAsAnSms() {
        TextBox box = openTextBox();
        // SELECT on the number opens the phone's text entry with phone-number constraints.
        assertEquals(TextField.PHONENUMBER, box.getConstraints());
        box.setString("0901234567");
        softKey("OK");
        waitForShown("0901234567");

        // Cancel discards "111", and the number already accepted stays on screen.
        openTextBox().setString("111");
        softKey("Hủy");
        waitFor(() -> display().getCurrent() == AppContext.App.getScreenManager());
        assertTrue(shown().contains("0901234567"));

        press(LEFT_SOFT_KEY);
        waitForShown("Tin nhắn đã được gửi.");
        assertTrue(printed.toString().contains("SMS to 0901234567: " + DEMO));
        press(RIGHT_SOFT_KEY);
        waitFor(() -> !shown().contains("Tin nhắn đã được gửi."));
        // The first right soft key closes the alert, the second leaves the share screen.
        press(RIGHT_SOFT_KEY);
        waitFor(() -> current() == MainMenu.getInstance());
    }

    /** Presses the phone's soft key that shows this label, as MicroEmulator does for a TextBox. */
    private static void softKey(String label) {
        for (Object button : DeviceFactory.getDevice().getSoftButtons()) {
            Command command = ((SoftButton) button).getCommand();
            if (command != null && command.getLabel().equals(label)) {
                display().commandAction(command, display().getCurrent());
                return;
            }
        }
        fail("no soft key " + label);
    }

    private static TextBox openTextBox() {
        // Waits until the canvas is back before pressing SELECT, so that the key reaches the share
        // screen and not the previous TextBox.
        waitFor(() -> display().getCurrent() == AppContext.App.getScreenManager());
        press(SELECT);
        waitFor(() -> display().getCurrent() instanceof TextBox);
        return (TextBox) display().getCurrent();
    }
}
