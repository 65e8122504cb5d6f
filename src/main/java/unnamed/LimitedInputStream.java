/*
 * Wraps a stream and reports end of stream once limit bytes have been counted, trimming reads and
 * skips to what remains; getPosition returns that count.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream wrapper that reads at most {@code limit} bytes from the
 * underlying stream.
 */
final class LimitedInputStream extends InputStream {

    private final InputStream in;
    private final int         limit;
    private int               bytesRead;

    public LimitedInputStream(InputStream sourceStream, long maxBytes) {
        in    = sourceStream;
        limit = (int) maxBytes;
    }

    public final int read() throws IOException {
        if (bytesRead >= limit) {
            return -1;
        }
        int b = in.read();
        // A -1 end-of-stream result is not counted.
        if (b >= 0) {
            bytesRead++;
        }
        return b;
    }

    public final int read(byte[] buf, int offset, int length)
            throws IOException {
        if (bytesRead >= limit) {
            return -1;
        }
        // Example: with limit 10, 8 bytes read and 5 asked, the request becomes 2.
        if (bytesRead + length >= limit) {
            length = limit - bytesRead;
        }
        int n = in.read(buf, offset, length);
        if (n > 0) {
            bytesRead += n;
        }
        return n;
    }

    public final long skip(long n) throws IOException {
        if (n + bytesRead > limit) {
            n = limit - bytesRead;
        }
        long skipped = in.skip(n);
        // Adds what the underlying stream reports skipped, which can be less than asked.
        bytesRead += skipped;
        return skipped;
    }

    public final int getPosition() {
        return bytesRead;
    }
}
