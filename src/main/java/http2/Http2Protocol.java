package http2;

/**
 * Names the HTTP/2 protocol; its class name is the name of the HTTP/2 logger.
 */
public final class Http2Protocol {
    private Http2Protocol() {
    }
}
