/*
 * Collects written bytes in one array that grows when full; toByteArray gives a copy cut to the
 * bytes written.
 */
package buffers;

import java.util.Arrays;

/** A growable byte buffer, starting with the given capacity. */
public final class PoolBuffer {

    public byte[] bytes;
    public int size;

    public PoolBuffer(int capacity) {
        bytes = new byte[capacity];
    }

    public void write(byte[] b, int off, int len) {
        if (size + len > bytes.length) {
            // Grows to the larger of double the capacity and the size needed: capacity 4 and size
            // 3, then writing 10, gives max(8, 13) = 13.
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, size + len));
        }
        System.arraycopy(b, off, bytes, size, len);
        size += len;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, size);
    }
}
