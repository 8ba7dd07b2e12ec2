/*
 * Talks to one server over a raw socket. open connects, then requestData or httpRequest sends a
 * request and reads a reply framed as a 6-byte header with a 4-byte length, followed by that many
 * bytes; the bytes are optionally gunzipped into response. Progress goes to the listener as
 * integer status codes, and the cancelled and closed flags decide which failure code is sent. open
 * must run before either request method, because both write to dos and read from dis.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class Downloader
{
    /**
     * Static, so these sum received bytes and elapsed milliseconds over every request made by
     * every Downloader instance.
     */
    private static int    totalBytes = 0;
    private static int    totalTime = 0;

    public boolean  gzipEnabled = true;

    private SocketConnection socketConnection;

    private DataInputStream  dis;
    private DataOutputStream dos;

    private byte[]  response;

    /**
     * Static, so every Downloader instance reads through this same 102-byte buffer.
     */
    private static byte[] readBuffer = new byte[102];

    /**
     * Counts body bytes across all requests made by this instance, and nothing shown resets it.
     */
    private int             bytesRead = 0;

    /**
     * Status codes sent to the listener: 0 connecting, 1 begin, 2 data received,
     * 3 success, 4 network error, 5 cancelled by user
     */
    private DownloadListener downloadListener;

    /**
     * Only the constructor and setCancelled assign this flag, so it stays set across later
     * requests until setCancelled clears it.
     */
    private boolean         cancelled = false;

    /**
     * Set by close and cleared when a connection opens or a request starts; a failure seen while
     * it is true reports no status.
     */
    private boolean         closed = true;

    public Downloader(
        DownloadListener            listener)
    {
        downloadListener = listener;
        cancelled = false;
    }

    public final void open()
    {
        try {
            // Closes any earlier socket and streams first, so calling open twice does not leave
            // the first connection open.
            close();

            System.out.println("Downloader.openConnection: Open socket");

            if (downloadListener != null) {
                downloadListener.onStatusChanged(0);
            }

            // The system property phang.server (host:port) points it at another server.
            String server = System.getProperty("phang.server");
            socketConnection = (SocketConnection) Connector.open("socket://"+ (server != null ? server : "203.0.113.10:6666"));
            
            System.out.println("Downloader.openConnection: Open stream");
            dos = socketConnection.openDataOutputStream();
            dis = socketConnection.openDataInputStream();

            closed = false;
        }
        catch (Exception e) {
            e.printStackTrace();

            if (downloadListener != null) {
                downloadListener.onStatusChanged(4);
            }

            // The listener hears status 4 before the original exception goes back to the caller
            // unchanged.
            throw sneakyThrow(e);
        }
    }

    public final void close() {
        System.out.println("Downloader.closeConnection");

        // Set before the streams are closed, so a request failing because of this close is not
        // reported as a network error.
        closed = true;

        try {
            if (socketConnection != null) {
                try {
                    socketConnection.close();
                }
                catch (IOException ioex) {}
            }
            if (dis != null) {
                try {
                    dis.close();
                }
                catch (IOException ioex) {}
            }
            if (dos != null) {
                try {
                    dos.close();
                }
                catch (IOException ioex) {}
            }
        } catch (Exception ex) {
        }

        // Nulling the references means a request made after close fails on dos before any bytes
        // are sent.
        socketConnection = null;
        dis = null;
        dos = null;
    }

    /**
     * Gửi request xổ số đến server 
     */
    public final void requestData(
    ) {
        // Reports 1, then 2 after each body chunk, then 3 on success; on failure it reports 5 if
        // cancelled, or 4 unless the connection was closed.
        System.out.println("Downloader.xosoRequest");

        if (downloadListener != null) {
            downloadListener.onStatusChanged(1);
        }

        try {
            closed = false;
            RequestBuilder request = new RequestBuilder();
            dos.write(request.build());
            dos.flush();


            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            long debugStart = System.currentTimeMillis();

            byte[] headerBuffer = new byte[6];
            // readFully blocks until all 6 header bytes arrive, or throws if the stream ends
            // sooner.
            dis.readFully(headerBuffer);
            byte magic       = headerBuffer[0];
            byte service       = headerBuffer[1];
            // Builds a big-endian length, masking each shifted byte to undo Java's sign extension:
            // bytes 00 00 01 2C give 300, and a last byte of 0x80 adds 128 instead of spreading
            // ones through the higher bits.
            int  size      = (headerBuffer[2]  << 24) & 0xFF000000
                | (headerBuffer[3]  << 16) & 0x00FF0000
                | (headerBuffer[4]  <<  8) & 0x0000FF00
                | headerBuffer[5] & 0x000000FF;

            System.out.println("[magic = " + magic
                    +"; size = " + size
                    + "; service = " + service + "]");

            int totalRead = 0;
            int readLen = readBuffer.length;

            // A size of zero or below skips the loop, leaving response as an empty array.
            if (size > 0) {
                while (totalRead < size) {
                    Thread.yield();

                    // The last read is trimmed to what remains. For size = 250 and a 102-byte buffer,
                    // the reads are 102, 102 and 46.
                    if (totalRead + readLen > size) {
                        readLen = size - totalRead;
                    }

                    int bytesRead;
                    // End of stream before size bytes is an error, not a short response.
                    if ((bytesRead = dis.read(readBuffer, 0, readLen)) >=0) {
                        totalRead  += bytesRead;
                        this.bytesRead += bytesRead;

                        bos.write(readBuffer, 0, bytesRead);
                    }
                    else {
                        throw new IOException("Connection closed before end of response");
                    }

                    if (downloadListener != null) {
                        downloadListener.onStatusChanged(2);
                    }
                }
            }

            try {
                bos.close();
            } catch (Exception e) {
            }

            // response is replaced only once the body is complete, so after a failure getResponse
            // still returns the earlier reply, or null.
            response = bos.toByteArray();

            totalBytes += response.length;
            long debugFinished = System.currentTimeMillis();
            totalTime += (debugFinished - debugStart);

            if (gzipEnabled) {
                // Giải nén nếu có thể
                try {
                    // When decompression throws, response keeps the raw bytes just read, so
                    // callers get either the unpacked or the packed data.
                    response = Decompressor.decompress( response);
                } catch (Exception e) {
                }
            }

            if (downloadListener != null) {
                downloadListener.onStatusChanged(3);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (cancelled) {
                if (downloadListener != null) {
                    downloadListener.onStatusChanged(5);
                }
            }
            else {
                if (!closed) {
                    if (downloadListener != null) {
                        downloadListener.onStatusChanged(4);
                    }
                }
            }
        }
    }

    /**
     * Same status reporting as requestData, except that no status 2 is sent while the body
     * arrives.
     */
    public final void httpRequest(
        String action,
        String method,
        Hashtable  params)
    {
        System.out.println("Downloader.httpRequest: " + action);
        if (downloadListener != null) {
            downloadListener.onStatusChanged(1);
        }

        try {
            closed = false;
            sendHttp(action, method, params);
            if (downloadListener != null) {
                downloadListener.onStatusChanged(3);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (cancelled) {
                if (downloadListener != null) {
                    downloadListener.onStatusChanged(5);
                }
            }
            else {
                if (!closed) {
                    if (downloadListener != null) {
                        downloadListener.onStatusChanged(4);
                    }
                }
            }
        }
    }

    /**
     * The same wire framing as requestData, but with a form-encoded request.
     */
    private void sendHttp(
        String action,
        String method,
        Hashtable  params)
    throws IOException
    {
        StringBuffer buffer = new StringBuffer("");

        // Values are URL-encoded and keys are not; the pair order follows the Hashtable's
        // enumeration, and null or empty params give an empty body.
        if (params!=null && params.size()>0) {
            Enumeration e = params.keys();
            while (e.hasMoreElements()) {
                String    key   = (String)e.nextElement();
                buffer.append(key)
                      .append('=')
                      .append(Overlay.urlEncode(params.get(key).toString()))
                      ;
                if (e.hasMoreElements()) { buffer.append('&'); }
            }
        }

        Hashtable requestMap = new Hashtable();

        // The gzip header is sent only when decompression will be tried on the reply.
        if (gzipEnabled) {
            requestMap.put("Accept-Encoding", "gzip");
        }

        requestMap.put("Content-Type", "application/x-www-form-urlencoded");

        HttpRequest request = new HttpRequest(action, method, buffer.toString(), requestMap);

        // The HTTP request travels over the socket opened by open, and its reply is read back in
        // the 6-byte framed format.
        dos.write(request.toBytes());
        dos.flush();


        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        long debugStart = System.currentTimeMillis();

        byte[] headerBuffer = new byte[6];
        dis.readFully(headerBuffer);
        byte magic       = headerBuffer[0];
        byte  service       = headerBuffer[1];
        int  size      = (headerBuffer[2]  << 24) & 0xFF000000
            | (headerBuffer[3]  << 16) & 0x00FF0000
            | (headerBuffer[4]  <<  8) & 0x0000FF00
            | headerBuffer[5] & 0x000000FF;

        System.out.println("[magic = " + magic
                +"; size = " + size
                + "; service = " + service + "]");

        int totalRead = 0;
        int readLen = readBuffer.length;

        if (size > 0) {
            while (totalRead < size) {
                Thread.yield();

                if (totalRead + readLen > size) {
                    readLen = size - totalRead;
                }

                int bytesRead;
                if ((bytesRead = dis.read(readBuffer, 0, readLen)) >=0) {
                    totalRead  += bytesRead;
                    this.bytesRead += bytesRead;

                    bos.write(readBuffer, 0, bytesRead);
                }
                else {
                    throw new IOException("Connection closed before end of response");
                }
            }
        }

        try {
            bos.close();
        } catch (Exception e) {
        }

        response = bos.toByteArray();

        totalBytes += response.length;
        long debugFinished = System.currentTimeMillis();
        totalTime += (debugFinished - debugStart);

        if (gzipEnabled) {
            // Giải nén nếu có thể
            try {
                response = Decompressor.decompress( response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void startAsync() {
        // The download runs on DownloadThread, which gets this instance, so status callbacks
        // arrive off the caller's thread.
        new DownloadThread(this).start();
    }

    public final byte[] getResponse()
    {
        return response;
    }

    /**
     * Package-level static setter; it changes only which failure code the next error reports, and
     * does not stop a read in progress.
     */
    static void setCancelled(Downloader downloader, boolean cancelled) {
        downloader.cancelled = cancelled;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so nothing is checked at run time; at the call site T
        // is inferred as RuntimeException, which lets the compiler accept the throw.
        throw (T) thrown;
    }
}
