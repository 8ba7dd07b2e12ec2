package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An HTTP request carried in a frame: the method line with the action as its path, the headers,
 * Content-Length, a blank line and the form body.
 */
public final class HttpRequest {

    private final String action;
    private final String method;
    private final String body;
    private final Hashtable headers;

    public HttpRequest(String action, String method, String body, Hashtable headers) {
        this.action = action;
        this.method = method;
        this.body = body;
        this.headers = headers;
    }

    public byte[] toBytes() {
        // The action goes after "/" exactly as it is given, with no encoding here.
        StringBuffer text = new StringBuffer(method).append(" /").append(action).append(" HTTP/1.1\r\n");
        // Headers come out in Hashtable order, which need not be the order they were put in.
        for (Enumeration names = headers.keys(); names.hasMoreElements();) {
            Object name = names.nextElement();
            text.append(name).append(": ").append(headers.get(name)).append("\r\n");
        }
        // The form body is URL-encoded, so its characters are its bytes.
        text.append("Content-Length: ").append(body.length()).append("\r\n\r\n").append(body);
        // getBytes uses the platform's default encoding.
        return RequestBuilder.frame(RequestBuilder.SERVICE_HTTP, text.toString().getBytes());
    }
}
