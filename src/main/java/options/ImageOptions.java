package options;

import com.bumptech.glide.load.Option;

/** Glide options of the app's own image requests. */
public final class ImageOptions {
    /**
     * Marks an image shown inside text (HtmlImageGetter). Options are part of Glide's cache key,
     * so the text-sized copies are kept apart from the same address loaded full size.
     */
    public static final Option<Boolean> FLAG = Option.memory("hu.norrevo.hos.options.InlineImage", Boolean.FALSE);

    private ImageOptions() {
    }
}
