/*
 * Turns touches on a TextView's clickable spans into taps and long presses, and highlights the
 * touched link while the finger is on it. onTouchEvent maps each event to a text offset and stores
 * the span hit on ACTION_DOWN in pressedSpan. It then posts a LongPressAction to the view; when
 * that action runs it sets longPressTriggered, so the later ACTION_UP does not also click. A tap
 * goes to longClickListener first, and the span's onClick runs only when there is no listener or
 * the listener returns false. highlightSpan and clearHighlight share the highlighted flag and a
 * view tag that holds the background span.
 */
package text.links;

import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.talrobex.isolated.R;

import app.comments.ui.LinkClickHandler;
import longpress.LongPressTask;

/**
 * ClickableSpan-based movementmethod which features setOnLongClickListener-like support.
 */
public final class BetterLinkMovement extends LinkMovementMethod {

    /* LongPressTask triggers after finger has been held over a link for longPressTimeout ms. */
    public boolean longPressTriggered;
    /**
     * Hash of the last view seen. When it changes, auto-linking is switched off once for the new
     * view.
     */
    public int lastViewHash;
    public Object pressedSpan;
    public LongPressAction pendingLongPress;
    public boolean highlighted;
    /**
     * Reused for every event to hold the drawn text bounds of the touched line, so no new RectF is
     * made per touch.
     */
    public final RectF lineBounds = new RectF();
    public LinkLongClickListener longClickListener;
    public LinkClickHandler linkHandler;
    public static BetterLinkMovement instance;

    @Override
    public boolean onTouchEvent(TextView view, Spannable text, MotionEvent event) {
        if (lastViewHash != view.hashCode()) {
            lastViewHash = view.hashCode();
            view.setAutoLinkMask(0);
        }
        int screenX = (int) event.getRawX();
        int screenY = (int) event.getRawY();
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // The touch point is made relative to the text layout by removing padding and adding
        // scroll. For example, getX 120 with left padding 16 and scrollX 40 gives 144.
        touchX -= view.getTotalPaddingLeft();
        touchY -= view.getTotalPaddingTop();
        touchX += view.getScrollX();
        touchY += view.getScrollY();
        Layout layout = view.getLayout();
        int line = layout.getLineForVertical(touchY);
        int touchOffset = layout.getOffsetForHorizontal(line, touchX);
        RectF lineBounds = this.lineBounds;
        lineBounds.left = layout.getLineLeft(line);
        lineBounds.top = layout.getLineTop(line);
        lineBounds.right = lineBounds.left + layout.getLineWidth(line);
        lineBounds.bottom = layout.getLineBottom(line);
        Object touchedSpan = null;
        // getOffsetForHorizontal snaps to the nearest character, so without this bounds test a
        // touch in the empty space after a short line would still hit a link that ends there. If
        // several clickable spans overlap the offset, the last one returned wins.
        if (lineBounds.contains(touchX, touchY)) {
            Object[] spans = text.getSpans(touchOffset, touchOffset, ClickableSpan.class);
            for (Object span : spans) {
                if (span instanceof ClickableSpan) {
                    touchedSpan = span;
                }
            }
        }
        // Only the down event decides which span the gesture belongs to; later events compare
        // against it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = touchedSpan;
        }
        boolean touched = pressedSpan != null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchedSpan != null) {
                    highlightSpan(view, touchedSpan, text);
                }
                // The long-press runnable is posted only when a link handler is set. It fires
                // after the system long-press timeout unless moving off the span, a cancel or an
                // up removes it first.
                if (touched && linkHandler != null) {
                    LongPressTask task = new LongPressTask(this, view, touchedSpan, screenX, screenY);
                    pendingLongPress = new LongPressAction();
                    pendingLongPress.task = task;
                    view.postDelayed(pendingLongPress, ViewConfiguration.getLongPressTimeout());

                }
                return touched;
            case MotionEvent.ACTION_MOVE:
                // Sliding off the pressed span cancels the pending long press, but the highlight
                // keeps following whichever span is under the finger.
                if (touchedSpan != pressedSpan && pendingLongPress != null) {
                    view.removeCallbacks(pendingLongPress);
                    pendingLongPress = null;
                }
                // Once the long press has fired, LongPressAction has already cleared the
                // highlight, and it is not drawn again.
                if (longPressTriggered) {
                    return touched;
                }
                if (touchedSpan != null) {
                    highlightSpan(view, touchedSpan, text);
                } else {
                    clearHighlight(view);
                }
                return touched;
            case MotionEvent.ACTION_CANCEL:
                longPressTriggered = false;
                pressedSpan = null;
                clearHighlight(view);
                if (pendingLongPress != null) {
                    view.removeCallbacks(pendingLongPress);
                    pendingLongPress = null;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // A click needs two things: no long press has fired, and the finger lifts over the
                // same span it went down on.
                if (!longPressTriggered) {
                    if (touched && touchedSpan == pressedSpan) {
                        LinkHit hit = LinkHit.fromTouch(view, touchedSpan, screenX, screenY);
                        if (longClickListener == null || !longClickListener.onLinkLongClick(view, hit.url, hit)) {
                            if (hit.span instanceof ClickableSpan) {
                                ((ClickableSpan) hit.span).onClick(view);
                            }
                        }
                    }
                }
                // State is reset after every up, so the next gesture starts with no pressed span,
                // no highlight and no pending runnable.
                longPressTriggered = false;
                pressedSpan = null;
                clearHighlight(view);
                if (pendingLongPress != null) {
                    view.removeCallbacks(pendingLongPress);
                    pendingLongPress = null;
                }
                return touched;
            default:
        }
        return false;
    }

    public void highlightSpan(TextView view, Object clickableSpan, Spannable text) {
        // The flag allows only one highlight span at a time. A second call before clearHighlight
        // does nothing, even for a different span.
        if (highlighted) {
            return;
        }
        highlighted = true;
        int spanStart = text.getSpanStart(clickableSpan);
        int spanEnd = text.getSpanEnd(clickableSpan);
        BackgroundColorSpan highlight = new BackgroundColorSpan(view.getHighlightColor());
        text.setSpan(highlight, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The background span is kept in the view's tag because clearHighlight receives only the
        // view and must remove this exact object.
        view.setTag(R.id.bettermovementmethod_highlight_background_span, highlight);
        Selection.setSelection(text, spanStart, spanEnd);
    }

    public void clearHighlight(TextView view) {
        if (!highlighted) {
            return;
        }
        highlighted = false;
        // Reads the text back from the view, so the highlight is removed from whatever Spannable
        // the view shows at that moment.
        Spannable text = (Spannable) view.getText();
        BackgroundColorSpan highlight = (BackgroundColorSpan) view.getTag(R.id.bettermovementmethod_highlight_background_span);
        text.removeSpan(highlight);
        Selection.removeSelection(text);
    }
}
