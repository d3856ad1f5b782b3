package spans;

/** Marker of the editor's own formatting spans that are not ParcelableSpans. */
public interface MarkupSpan {
}
