package imageheader;

import com.bumptech.glide.load.ImageHeaderParser;

/** Glide's image header parser, under the name the app's type readers use. */
public interface ImageParser extends ImageHeaderParser {
}
