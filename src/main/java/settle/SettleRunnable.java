package settle;

import android.view.View;

import com.talrobex.misc.TopSheetBehavior;

/**
 * Drives a top sheet's settling animation frame by frame, then sets the state it settles in.
 */
public final class SettleRunnable implements Runnable {
    public final TopSheetBehavior behavior;
    public final View view;
    public final int targetState;
    public final int kind;

    public SettleRunnable(TopSheetBehavior behavior, View view, int targetState, int kind) {
        this.behavior = behavior;
        this.view = view;
        this.targetState = targetState;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (behavior.dragHelper != null && behavior.dragHelper.continueSettling(true)) {
            view.postOnAnimation(this);
        } else {
            behavior.setState(targetState);
        }
    }
}
