package load;

import java.io.IOException;
import java.io.InputStream;

import bitmappool.Options;

/** Reads an image header value (e.g. the EXIF orientation) from a stream, borrowing buffers from the pool. */
public interface HeaderParser {
    int parse(InputStream in, Options pool) throws IOException;
}
