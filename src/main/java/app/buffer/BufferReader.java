/*
 * Holds a ByteBuffer window given by offset and limit, reading 16-bit values relative to offset
 * and returning 0 for any index at or past limit.
 */
package app.buffer;

import com.google.flatbuffers.Utf8;

import java.nio.ByteBuffer;

public abstract class BufferReader {

    public ByteBuffer buffer;
    public int size;
    public int offset;
    public int limit;

    public BufferReader() {
        // Lazily creates the shared instance on first use
        Utf8.getDefault();
    }

    public final int getShortAt(final int index) {
        int val;
        if (index < limit) {
            val = buffer.getShort(offset + index);
        } else {
            val = 0;
        }
        return val;
    }
}
