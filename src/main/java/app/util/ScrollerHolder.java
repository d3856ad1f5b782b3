package app.util;

import android.widget.OverScroller;

/**
 * Holds the OverScroller of an image fling, so the touch listeners can stop the fling.
 */
public final class ScrollerHolder {

    /** The fling's android.widget.OverScroller. */
    public Object scroller;

    public ScrollerHolder(OverScroller scroller) {
        this.scroller = scroller;
    }
}
