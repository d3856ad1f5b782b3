package load;

import android.graphics.ImageDecoder;

/** How an image is decoded: the ImageDecoder allocator to use. */
public final class DecodeOptions {

    public int allocator = ImageDecoder.ALLOCATOR_DEFAULT;
}
