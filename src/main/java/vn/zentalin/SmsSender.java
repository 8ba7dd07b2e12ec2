package vn.zentalin;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Messages;

final class SmsSender extends Thread{
    
    private ShareMenu shareScreen;

    SmsSender(ShareMenu shareScreen) {
        this.shareScreen = shareScreen;
    }

    public final void run() {
        MessageConnection conn = null;
        try{
            String text = ShareMenu.getTextItem(shareScreen).getText();
            String number = ShareMenu.getPhoneItem(shareScreen).getText();
            // A null or whitespace-only number ends the attempt before any connection is opened.
            if(number == null || "".equals(number.trim())) throw new IllegalArgumentException("Phone number is invalid");
            String url = "sms://" + number;
            conn = (MessageConnection) Connector.open(url);
            TextMessage txtMsg = (TextMessage)conn.newMessage(MessageConnection.TEXT_MESSAGE);
            txtMsg.setAddress(url);
            txtMsg.setPayloadText(text);
            conn.send(txtMsg);
            try{
                // Errors on close are ignored, so a message that was already sent is not reported
                // as a failure.
                if(conn != null) conn.close();
            }catch(Exception e){}
            // The alert's listener is the shared ShareMenu instance, and its close button fires
            // "close", which ShareMenu handles by clearing the popup.
            ShareMenu.setPopup(shareScreen, vn.zentalin.controller.Layout.createAlert ( Messages.get("SHARE_OK"), ShareMenu.getInstance(), "", "", Messages.get("COMMON_CLOSE"), "close" ));
        }catch(Exception e){
            // Any failure, including the blank-number case, shows the failure alert; an opened
            // connection is closed here too.
            try{
                if(conn != null) conn.close();
            }catch(Exception e2){}
            ShareMenu.setPopup(shareScreen, vn.zentalin.controller.Layout.createAlert ( Messages.get("SHARE_FAIL"), ShareMenu.getInstance(), "", "", Messages.get("COMMON_CLOSE"), "close" ));
        }
    }
}
