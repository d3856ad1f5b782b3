package diskcache;

import com.android.volley.toolbox.ByteArrayPool;

/** The byte buffer pool of the link previews' network, at Volley's default size of 4096 bytes. */
public final class BufferPool extends ByteArrayPool {

    public BufferPool() {
        super(4096);
    }
}
