package app.zip;

import app.zip.exception.ZipErrorCode;
import app.zip.exception.ZipException;

public enum CompressionMethod {
    /**
     * No compression.
     */
    STORE(0x0),

    /**
     * Compressed using deflate algorithm.
     */
    DEFLATE(0x8),

    /**
     * Code 99 is the ZIP header method value that marks AES-encrypted entries; fromCode maps it
     * like any other code.
     */
    AES_INTERNAL_ONLY(99);

    private final int code;

    CompressionMethod(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Returns the {@link CompressionMethod} for the given code.
     *
     * @throws ZipException If the code is not recognized
     */
    public static CompressionMethod fromCode(int code) throws ZipException {
        // Linear scan in declaration order; the first matching code wins, so each code must stay
        // unique.
        for (CompressionMethod compressionMethod : values()) {
            if (compressionMethod.code == code) {
                return compressionMethod;
            }
        }

        throw new ZipException("Unknown compression method",
                ZipErrorCode.UNKNOWN_COMPRESSION_METHOD);
    }
}
