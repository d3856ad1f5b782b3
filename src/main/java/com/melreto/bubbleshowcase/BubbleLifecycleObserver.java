package com.melreto.bubbleshowcase;

/**
 * Follows the showcase queue's state: when bubbles may show (true), the next waiting one shows.
 */
public final class BubbleLifecycleObserver {
    public final BubbleShowCaseQueue queue;

    public BubbleLifecycleObserver(BubbleShowCaseQueue queue) {
        this.queue = queue;
    }

    public void onChanged(Boolean canShow) {
        queue.isShowing = !Boolean.TRUE.equals(canShow);
        queue.showNext();
    }
}
