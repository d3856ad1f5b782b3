/*
 * Each test builds a SpannableString with spans, puts it in a TextView as SPANNABLE text, fetches
 * the span back from the view's own text and passes it to LinkHit.fromTouch with touch
 * coordinates. The assertions check which URL, image flag, coordinates and span the resulting hit
 * reports.
 */
package text.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import spans.MenuItemWrapper;

/** What a tap on a link in comment text reports: the reader's link menu and image viewer use it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LinkHitTest {

    private static TextView textView(SpannableString text) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // SPANNABLE keeps the spans attached so they can be read back from getText() as a Spanned.
        view.setText(text, TextView.BufferType.SPANNABLE);
        return view;
    }

    @Test
    public void linkReportsItsUrlAndTheRawTouchPoint() {
        SpannableString text = new SpannableString("see here now");
        URLSpan link = new URLSpan("https://garrilia.hu/tema/x/friss.html");
        // Positions 4 to 8 cover "here" (end exclusive).
        text.setSpan(link, 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = textView(text);

        // 120 and 340 are arbitrary raw touch coordinates; the hit must report them unchanged.
        LinkHit hit = LinkHit.fromTouch(view, ((Spanned) view.getText()).getSpans(0, text.length(), URLSpan.class)[0], 120, 340);

        assertEquals("https://garrilia.hu/tema/x/friss.html", hit.url);
        assertFalse(hit.hasImage);
        assertEquals(120, hit.x);
        assertEquals(340, hit.y);
    }

    @Test
    public void imageInsideTheLinkCountsButThePreviewImageDoesNot() {
        // One object-replacement character is the placeholder an ImageSpan draws over; both spans
        // cover just that character.
        SpannableString withImage = new SpannableString("\uFFFC");
        withImage.setSpan(new URLSpan("https://garrilia.hu/dl/upc/a.jpg"), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        withImage.setSpan(new ImageSpan(new ColorDrawable(), "https://garrilia.hu/dl/upc/a.jpg"), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView imageView = textView(withImage);
        Object imageLink = ((Spanned) imageView.getText()).getSpans(0, 1, URLSpan.class)[0];
        assertTrue(LinkHit.fromTouch(imageView, imageLink, 0, 0).hasImage);

        SpannableString withPreview = new SpannableString("\uFFFC");
        withPreview.setSpan(new URLSpan("https://example.com/b.png"), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same layout as above, but with a MenuItemWrapper in place of the ImageSpan; the
        // assertion below expects it not to count as an image.
        withPreview.setSpan(new MenuItemWrapper(new ColorDrawable(), "https://example.com/b.png"), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView previewView = textView(withPreview);
        Object previewLink = ((Spanned) previewView.getText()).getSpans(0, 1, URLSpan.class)[0];
        assertFalse(LinkHit.fromTouch(previewView, previewLink, 0, 0).hasImage);
    }

    @Test
    public void otherClickableSpanReportsItsCoveredText() {
        SpannableString text = new SpannableString("ask @someone please");
        ClickableSpan mention = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        // Positions 4 to 12 cover exactly "@someone", the text the hit must report as its url.
        text.setSpan(mention, 4, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = textView(text);
        Object span = ((Spanned) view.getText()).getSpans(0, text.length(), ClickableSpan.class)[0];

        LinkHit hit = LinkHit.fromTouch(view, span, 5, 6);

        assertEquals("@someone", hit.url);
        assertFalse(hit.hasImage);
        // assertSame checks identity: the hit must carry the very span object passed in.
        assertSame(span, hit.span);
    }
}
