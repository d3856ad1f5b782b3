/*
 * Adapts a PoolBuffer to OutputStream; both write forms hand their bytes to buffer.write.
 */
package buffers;

import java.io.OutputStream;

/** An output stream that writes into a PoolBuffer. */
public final class StreamWrapper extends OutputStream {

    public final PoolBuffer buffer;

    public StreamWrapper(PoolBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void write(int b) {
        // Only the low eight bits of b are kept, and they are sent as a one-byte array.
        buffer.write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        buffer.write(b, off, len);
    }
}
