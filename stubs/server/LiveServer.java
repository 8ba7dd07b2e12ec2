/*
 * Stand-in for the Phang server, on 127.0.0.1. Each connection carries one framed request (magic
 * byte, service byte, 4-byte big-endian length, body) and gets one framed reply with the same
 * magic and service. Service 1, the live report: the bytes of live.txt. Service 2, an HTTP request
 * in the body: the file named after its action (getmessage gives getmessage.xml), gzipped when the
 * request asks for gzip. The files are read afresh for each request.
 *
 * java stubs/server/LiveServer.java PORT [FOLDER]   (FOLDER: where the files are, stubs/server)
 */
package server;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;

public final class LiveServer {

    private static final int SERVICE_LIVE_REPORT = 1;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path folder = Path.of(args.length > 1 ? args[1] : "stubs/server");
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Phang server stand-in on 127.0.0.1:" + port + ", files in " + folder);
            while (true) {
                try (Socket socket = server.accept()) {
                    answer(socket, folder);
                } catch (IOException e) {
                    System.out.println("request failed: " + e);
                }
            }
        }
    }

    private static void answer(Socket socket, Path folder) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte magic = in.readByte();
        byte service = in.readByte();
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        byte[] reply;
        if (service == SERVICE_LIVE_REPORT) {
            System.out.println("service " + service + ": live report");
            reply = Files.readAllBytes(folder.resolve("live.txt"));
        } else {
            String[] request = new String(body, StandardCharsets.UTF_8).split("\r\n\r\n", 2);
            String action = request[0].split(" ")[1].substring(1);
            String form = request.length > 1 ? URLDecoder.decode(request[1], StandardCharsets.UTF_8) : "";
            System.out.println("service " + service + ": action " + action + ", form " + form);
            reply = Files.readAllBytes(folder.resolve(action + ".xml"));
            if (request[0].contains("\r\nAccept-Encoding: gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(reply);
                }
                reply = zipped.toByteArray();
            }
        }
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), 6 + reply.length));
        out.writeByte(magic);
        out.writeByte(service);
        out.writeInt(reply.length);
        out.write(reply);
        out.flush();
    }
}
