package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Gunzips a reply's body, on the Java that runs the emulator.
 */
public final class Decompressor {

    /**
     * @throws IOException when the data is not gzip
     */
    public static byte[] decompress(byte[] data) throws IOException {
        // The header is read here, so data that is not gzip fails before any output.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        // read blocks until it has at least one byte or returns -1 at the end, so this loop stops
        // only at the end.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
