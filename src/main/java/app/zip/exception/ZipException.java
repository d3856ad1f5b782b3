package app.zip.exception;

import java.io.IOException;

/**
 * Thrown for a zip archive this code can't handle.
 */
public class ZipException extends IOException {
    public ZipException(String message) {
        super(message);
    }

    public ZipException(Exception cause) {
        super(cause);
    }

    public ZipException(String message, ZipErrorCode code) {
        super(message);
    }
}
