package app.tasks;

import android.text.Spannable;
import android.widget.TextView;

import hu.norrevo.hos.utils.HtmlTextParser;
import spans.LinkSpan;
import text.links.LinkHit;

/**
 * Work posted to a comment's text view from its link menu. Kind 11 ("preview") puts the preview
 * of the long-pressed link right after it; links that are not forum link spans get none.
 */
public final class UrlType implements Runnable {

    public final int kind;
    public final Spannable text;
    public final TextView view;
    public final LinkHit hit;

    public UrlType(int kind, Spannable text, TextView view, LinkHit hit) {
        this.kind = kind;
        this.text = text;
        this.view = view;
        this.hit = hit;
    }

    @Override
    public void run() {
        if (hit.span instanceof LinkSpan) {
            HtmlTextParser.addPreviewImage(view, (LinkSpan) hit.span, text, false);
        }
    }
}
