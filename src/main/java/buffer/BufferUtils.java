package buffer;

import java.util.concurrent.atomic.AtomicReference;

/** The shared temporary buffer of the byte copies. */
public final class BufferUtils {
    public static final AtomicReference<byte[]> BUFFER_REF = new AtomicReference<>();

    private BufferUtils() {
    }
}
