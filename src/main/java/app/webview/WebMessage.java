/*
 * Carries text (kind 0, bytes null) or bytes (kind 1, data null); the byte-array constructor
 * rejects null and keeps the given array, not a copy.
 */
package app.webview;

import java.util.Objects;

public final class WebMessage {

    public final String data;

    public final int kind;

    public final byte[] bytes;

    public WebMessage(String data) {
        this.data = data;
        this.bytes = null;
        this.kind = 0;
    }

    public WebMessage(byte[] messageData) {
        Objects.requireNonNull(messageData);
        this.data = null;
        this.bytes = messageData;
        this.kind = 1;
    }
}
