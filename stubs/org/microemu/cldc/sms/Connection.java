/*
 * Stand-in for the SMS network. MicroEmulator opens sms:// through this class; the one in
 * microemu-jsr-120 returns null from open(), so this one comes first on the classpath. Nothing is
 * sent anywhere: send prints one line a message, with its number and text.
 */
package org.microemu.cldc.sms;

import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

    public javax.microedition.io.Connection open(String name) {
        return new Connection();
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) {
        TextMessage text = (TextMessage) message;
        System.out.println("SMS to " + text.getAddress().substring("sms://".length()) + ": " + text.getPayloadText());
    }

    public void close() {
    }

    /**
     * Gives null here, where JSR 120 returns a new message with the address already set.
     */
    public Message newMessage(String type, String address) {
        return null;
    }

    public int numberOfSegments(Message message) {
        return 0;
    }

    public Message receive() {
        return null;
    }

    public void setMessageListener(MessageListener listener) {
    }

    private static final class Text implements TextMessage {

        private String address;
        private String payload;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPayloadText() {
            return payload;
        }

        public void setPayloadText(String payload) {
            this.payload = payload;
        }

        public Date getTimestamp() {
            return null;
        }
    }
}
