package hu.norrevo.hos.utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Request options of the images inside comment text (HtmlImageGetter). */
final class ImageLoadDefaults {
    private ImageLoadDefaults() {
    }

    /** The source and the decoded image are both kept on disk, so a page shown again loads them from there. */
    static RequestOptions options() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
