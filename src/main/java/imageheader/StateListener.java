package imageheader;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;

/** Reads an image's type with the given parser from a source the implementation holds. */
public interface StateListener {
    ImageType getImageType(ImageParser parser) throws IOException;
}
