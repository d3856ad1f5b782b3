/*
 * Builds a LinkHit snapshot of a touched span for both taps and long presses. It records the
 * span's URL or covered text, whether it covers an image, and the raw screen point of the touch.
 */
package text.links;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import app.settings.Logger2;

import spans.MenuItemWrapper;

public final class LinkHit {

    /** Underlying span that was either tapped or long-pressed. */
    public Object span;
    /** URL (for URLSpans) or span text (for ClickableSpans). */
    public String url;
    public boolean hasImage;
    public int x;
    public int y;

    public static LinkHit fromTouch(TextView view, Object span, int screenX, int screenY) {
        Spanned text = (Spanned) view.getText();
        int spanStart = text.getSpanStart(span);
        int spanEnd = text.getSpanEnd(span);
        String url;
        boolean hasImage;
        if (span instanceof URLSpan) {
            url = ((URLSpan) span).getURL();
            // hasImage is true when any ImageSpan overlapping the link's range is not a
            // MenuItemWrapper, so menu-item marker images alone do not count.
            ImageSpan[] imageSpans = text.getSpans(spanStart, spanEnd, ImageSpan.class);
            hasImage = false;
            for (ImageSpan image : imageSpans) {
                if (!(image instanceof MenuItemWrapper)) {
                    hasImage = true;
                    break;
                }
            }
        } else {
            // Spans that are not URLSpans report the text they cover as their url.
            url = text.subSequence(spanStart, spanEnd).toString();
            hasImage = false;
        }

        LinkHit hit = new LinkHit();
        hit.span = span;
        hit.url = url;
        hit.x = screenX;
        hit.y = screenY;
        hit.hasImage = hasImage;
        Logger2.getInstance();
        return hit;
    }
}
