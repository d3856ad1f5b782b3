package spans;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

/** The preview image shown after a link; its long-press menu offers removing the preview. */
public class MenuItemWrapper extends ImageSpan {

    public final String url;
    /** The text view the preview was put in, or null before it is set on one. */
    public TextView view;

    public MenuItemWrapper(Drawable drawable, String url) {
        super(drawable, url);
        this.url = url;
    }

    /**
     * Takes the preview back out of the text its view shows: the line break and image character put after the
     * link, with the spans set on them.
     */
    public void removePreview() {
        TextView view = this.view;
        if (view == null) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(view.getText());
        int start = text.getSpanStart(this);
        int end = text.getSpanEnd(this);
        if (start < 0 || end < start) {
            return;
        }
        int from = start > 0 && text.charAt(start - 1) == '\n' ? start - 1 : start;
        for (PreviewSpan span : text.getSpans(from, end, PreviewSpan.class)) {
            text.removeSpan(span);
        }
        for (LinkSpan span : text.getSpans(start, end, LinkSpan.class)) {
            if (text.getSpanStart(span) >= start && text.getSpanEnd(span) <= end) {
                text.removeSpan(span);
            }
        }
        text.removeSpan(this);
        text.delete(from, end);
        view.setText(text, TextView.BufferType.SPANNABLE);
        this.view = null;
    }
}
