package http2;

/**
 * Marks the HTTP/2 frame helpers.
 */
public interface Http2Variant {
}
