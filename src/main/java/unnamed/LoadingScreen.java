/*
 * Runs one download on a worker thread and hands the result back through the tick. run stores the
 * final status and the data, then sets finished, and the next tick turns that into one event for
 * the screen. The downloader's callback writes status on the worker, so status and finished are
 * volatile. After a successful download, getData gives the raw bytes and getResult parses them as
 * XML into a ConfigNode tree. The right soft key cancels only after setCancelable(true).
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * The popup that downloads a page on its own thread. On the first tick after the download ends
 * it tells its screen "download_completed" or "download_canceled".
 */
public final class LoadingScreen extends Overlay implements DownloadListener, Runnable {

    private final String title;
    private final Screen screen;
    private boolean cancelable;
    private String action;
    private String method;
    private Hashtable params;
    private Downloader downloader;
    /**
     * Stays -1 until the downloader reports; 3 means done, and tick treats every other final value
     * as a cancel.
     */
    private volatile int status = -1;
    /**
     * The worker sets it and tick clears it, so each download fires its event once.
     */
    private volatile boolean finished;
    private byte[] data;

    public LoadingScreen(String title, Screen screen) {
        this.title = title;
        this.screen = screen;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Stores the request and starts the worker; this method does not make the popup visible.
     */
    public void load(String action, String method, String cookie, boolean post, boolean gzip, Hashtable params, boolean secure) {
        this.action = action;
        this.method = method;
        this.params = params;
        // Each load gets a fresh Downloader, with this popup as its listener.
        downloader = new Downloader(this);
        new Thread(this).start();
    }

    public void run() {
        try {
            downloader.open();
            downloader.httpRequest(action, method, params);
        } catch (Exception e) {
            // open has told this listener already
        }
        downloader.close();
        // The response is read only after close, and only when the final status is 3; otherwise
        // data keeps its earlier value.
        if (status == 3) {
            data = downloader.getResponse();
        }
        // This is written last, so a tick that sees finished also sees data.
        finished = true;
    }

    public void onStatusChanged(int status) {
        this.status = status;
    }

    public void tick(int elapsed) {
        if (finished) {
            finished = false;
            // Any status other than 3, such as 4 (network error) or 5 (cancelled), is reported as
            // canceled.
            screen.onEvent(status == 3 ? "download_completed" : "download_canceled", null);
        }
    }

    public void handleKey(int key) {
        if (cancelable && key == CommandList.RIGHT_SOFT_KEY) {
            // Flags the downloader and closes it from the key thread while the worker may still be
            // running; the worker still reaches close and sets finished.
            Downloader.setCancelled(downloader, true);
            downloader.close();
        }
    }

    public void paint(Graphics painter) {
        Font font = vn.zentalin.controller.AppController.getFont();
        int width = vn.zentalin.controller.AppController.screenWidth;
        // Room for two lines, the image above and the title below, plus a margin at the top and
        // bottom.
        int height = 2 * font.getLineHeight() + 2 * Resources.margin;
        int top = (vn.zentalin.controller.AppController.screenHeight - height) / 2;
        painter.setColor(0xFFFFFF);
        painter.fillRoundRect(Resources.margin, top, width - 2 * Resources.margin, height, 10, 10);
        painter.drawImage(Resources.loadingImage, width / 2, top + Resources.gap, Graphics.TOP | Graphics.HCENTER);
        painter.setColor(0);
        // The title's bottom edge sits a gap above the box's bottom.
        font.drawStringAnchored(painter, title, width / 2, top + height - Resources.gap, Graphics.BOTTOM | Graphics.HCENTER);
    }

    public byte[] getData() {
        return data;
    }

    /**
     * The reply read as XML: the document element, with its elements as child nodes, their
     * attributes, and their texts other than the white space between tags.
     */
    public ConfigNode getResult() {
        // A holder root: the document element becomes its first child, and that child is returned.
        ConfigNode root = new ConfigNode();
        try {
            XmlPullParser parser = new KXmlParser();
            parser.setInput(new ByteArrayInputStream(data), "UTF-8");
            Navigator navigator = new Navigator(root);
            navigator.reset();
            // START_TAG opens a node with its attributes, END_TAG closes it, and text that is not
            // white space goes to navigator.setLabel.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Hashtable attributes = new Hashtable();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    navigator.push(parser.getName(), attributes);
                } else if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
                    navigator.setLabel(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    navigator.pop();
                }
            }
        } catch (Exception e) {
            // A parse error keeps what was built so far, so a truncated reply can still give a
            // partial tree.
            e.printStackTrace();
        }
        // Null when no element was read, for example when the data is empty or not XML.
        return root.childCount() > 0 ? root.getChild(0) : null;
    }
}
