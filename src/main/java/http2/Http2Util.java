/*
 * Static helpers for reading HTTP/2 frames from an okio source: a shared logger, the fixed
 * connection preface, a 24-bit big-endian reader and a padding check that raises IOException
 * without declaring it.
 */
package http2;

import java.io.IOException;
import java.util.Locale;
import java.util.logging.Logger;

import okio.BufferedSource;
import okio.ByteString;

public final class Http2Util implements Http2Variant {
    public static final Logger logger = Logger.getLogger(Http2Protocol.class.getName());
    public static final ByteString connectionPreface;

    static {
        ByteString defaultSequence = ByteString.EMPTY;
        connectionPreface = ByteString.encodeUtf8("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n");
    }

    // Throws an IOException without declaring it.
    public static void throwIoException(String format, Object... args) {
        throw sneakyThrow(new IOException(String.format(Locale.US, format, args)));
    }

    // Reads a big-endian 24-bit value.
    public static int readMedium(BufferedSource source) throws IOException {
        int high = (source.readByte() & 255) << 16;
        int middle = (source.readByte() & 255) << 8;

        // Masking each byte with 255 drops sign extension; bytes 0x01 0x02 0x03 give 0x010203.
        return high | middle | source.readByte() & 255;
    }

    /**
     * Returns the payload length left after padding; length 10 with flag 0x8 and padding 3 becomes
     * 9, then 6, while padding 12 against 9 throws.
     */
    public static int lengthWithoutPadding(int length, byte flags, short padding) {
        // flag 0x8: the frame carries a pad length byte
        if ((flags & 8) != 0) {
            --length;
        }

        if (padding > length) {
            throwIoException("PROTOCOL_ERROR padding %s > remaining length %s", padding, length);
        }

        return (short) (length - padding);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
