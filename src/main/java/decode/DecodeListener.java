package decode;

import android.graphics.ImageDecoder;

import load.DecodeOptions;

/**
 * Sets up an ImageDecoder once the header is read: the options' allocator, and the requested
 * size when both sides are positive (otherwise the image keeps its own size).
 */
public final class DecodeListener implements ImageDecoder.OnHeaderDecodedListener {

    public final int width;
    public final int height;
    public final DecodeOptions options;

    public DecodeListener(int width, int height, DecodeOptions options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        if (options != null) {
            decoder.setAllocator(options.allocator);
        }
        if (width > 0 && height > 0) {
            decoder.setTargetSize(width, height);
        }
    }
}
