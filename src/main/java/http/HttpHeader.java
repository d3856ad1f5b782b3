package http;

/**
 * A header of a request body: its value.
 */
public final class HttpHeader {
    public final String value;

    public HttpHeader(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
