package streams;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

import pool.ArrayPool;

/** A buffered stream whose buffer comes from, and goes back to, the array pool. */
public final class StreamReader extends RecyclableBufferedInputStream {

    public StreamReader(InputStream in, ArrayPool pool) {
        super(in, pool);
    }
}
