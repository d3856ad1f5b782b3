package load;

import java.io.IOException;

/** Reads a value (e.g. the orientation) from a source the implementation holds, with the given parser. */
public interface Decoder {
    int decode(HeaderParser parser) throws IOException;
}
