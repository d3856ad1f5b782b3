package app.util;

import android.widget.OverScroller;

import state.ScrollerState;

/**
 * Holds the OverScroller of an image fling, so the touch listeners can stop the fling, and where
 * the fling's run stands, for an executor that restarts it.
 */
public final class ScrollerHolder {

    /** The fling's android.widget.OverScroller. */
    public Object scroller;
    /** Where the run stands (a state.ScrollerState). */
    public Object state = new ScrollerState();

    public ScrollerHolder(OverScroller scroller) {
        this.scroller = scroller;
    }

    /** Lets a stopped fling go on from where it was stopped. */
    public void start() {
        ((OverScroller) this.scroller).forceFinished(false);
    }
}
