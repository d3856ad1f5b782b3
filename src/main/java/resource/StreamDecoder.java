package resource;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

import bitmappool.Options;

/** A buffered stream over an image file whose buffer comes from the array pool; release() hands it back. */
public final class StreamDecoder extends RecyclableBufferedInputStream {

    public StreamDecoder(InputStream in, Options pool) {
        super(in, pool);
    }
}
