package app.zip.exception;

/**
 * Why a ZipException was thrown.
 */
public enum ZipErrorCode {
    UNKNOWN_COMPRESSION_METHOD
}
