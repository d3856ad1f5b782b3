package request;

/** The address of a request. */
public final class RequestUrl {

    public final String url;

    public RequestUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
