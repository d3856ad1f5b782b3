/*
 * Tracks a URLSpan pressed on a TextView and selects its text while the finger stays on it. The
 * final event goes to LinkMovementMethod only if the press was never abandoned. Every event is
 * reported as handled.
 */
package text.links;

import android.graphics.Point;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class UrlLinkMovement extends LinkMovementMethod
{
    public URLSpan pressedUrl;

    // Call this function to get a span under touch event
    public static URLSpan findUrlSpan(TextView widget, Spannable buffer, MotionEvent event)
    {
        int x = (int)event.getX();
        int y = (int)event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
        if (link.length > 0) { return link[0]; }
        return null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Point up = new Point((int)event.getRawX(), (int)event.getRawY());
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedUrl = findUrlSpan(widget, buffer, event);

            // Select span region
            if (pressedUrl != null) {
                Selection.setSelection(buffer, buffer.getSpanStart(pressedUrl), buffer.getSpanEnd(pressedUrl));
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {         // Check if we are still on the pressedSpan
            URLSpan url = findUrlSpan(widget, buffer, event);

            // Moving to another span, or off all spans, abandons the press for the rest of the
            // gesture, even if the finger comes back.
            if (pressedUrl != null && url != pressedUrl) {
                pressedUrl = null;
                Selection.removeSelection(buffer);
            }
        }
        else {
            // Any action other than down or move, such as up or cancel, is passed to
            // LinkMovementMethod only while a press is still held. On up, that class clicks the
            // link under the finger.
            if (pressedUrl != null) {
                super.onTouchEvent(widget, buffer, event);
            }

            pressedUrl = null;
            Selection.removeSelection(buffer);
        }

        // Returning true for every action keeps this method receiving the whole gesture.
        return true;    // Handled here
    }
}
