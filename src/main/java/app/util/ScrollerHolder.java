package app.util;

import android.widget.OverScroller;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dialogs.ProgressDialog;
import state.ScrollerState;

/**
 * Holds the OverScroller of an image fling, so the touch listeners can stop the fling, and where
 * the fling's run stands, for an executor that restarts it.
 * Built with a kind it is a request's error listener instead: kind 14 is the image upload of an
 * ImagePickerActivity (target) with its progress dialog (extra).
 */
public final class ScrollerHolder implements Response.ErrorListener {

    /** The fling's android.widget.OverScroller. */
    public Object scroller;
    /** Where the run stands (a state.ScrollerState). */
    public Object state = new ScrollerState();

    public int kind;
    public Object target;
    public Object extra;

    public ScrollerHolder(OverScroller scroller) {
        this.scroller = scroller;
    }

    public ScrollerHolder(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /** Lets a stopped fling go on from where it was stopped. */
    public void start() {
        ((OverScroller) this.scroller).forceFinished(false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Kind 14: the upload failed; the dialog closes and the screen shows the request error.
        ((ProgressDialog) extra).dismiss();
        ((Response.ErrorListener) target).onErrorResponse(error);
    }
}
