package com.google.android.material.internal;

import hu.norrevo.hos.ui.activities.ActivityComments;
import views.ViewUtils;

/**
 * Delayed actions of the comment screens that carry a flag, chosen by kind.
 */
public final class DelayedFlagAction implements Runnable {

    public final Object target;
    public final boolean flag;
    public final int kind;

    public DelayedFlagAction(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1: {
                // End of the delete button's long-press peek: the buttons come back as they were.
                ActivityComments comments = (ActivityComments) this.target;
                if (!this.flag) comments.fab.show();
                ViewUtils.setVisible(comments.deleteFab, comments.selectedComments.size() > 0);
                return;
            }
            default:
                throw new UnsupportedOperationException("action kind " + this.kind);
        }
    }
}
