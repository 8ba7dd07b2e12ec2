package unnamed;

/**
 * Builds the live-report request. Requests are framed as the replies are: a magic byte, the
 * service byte that tells them apart, the body's length in 4 big-endian bytes, then the body.
 */
public final class RequestBuilder {

    static final byte MAGIC = 'P';
    static final byte SERVICE_LIVE_REPORT = 1;
    static final byte SERVICE_HTTP = 2;

    public byte[] build() {
        // The live-report request has an empty body, so its frame is just the 6-byte header.
        return frame(SERVICE_LIVE_REPORT, new byte[0]);
    }

    static byte[] frame(byte service, byte[] body) {
        // Six header bytes: the magic, the service, and the 4 length bytes.
        byte[] frame = new byte[6 + body.length];
        frame[0] = MAGIC;
        frame[1] = service;
        for (int i = 0; i < 4; i++) {
            // Most significant byte first, so a length of 300 gives 0, 0, 1, 44.
            frame[2 + i] = (byte) (body.length >> (24 - 8 * i));
        }
        System.arraycopy(body, 0, frame, 6, body.length);
        return frame;
    }
}
