package spans;

/** Marks the place after a link where its preview goes, while the preview exists or loads. */
public class PreviewSpan {

    public final String url;

    public PreviewSpan(String url) {
        this.url = url;
    }
}
