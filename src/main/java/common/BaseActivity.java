package common;

import backpress.DoubleBackState;

/**
 * Runnable posted with a delay by the double back press controller: kind picks the action and the
 * type target must have. Kind 26 ends the pending exit, so a later press starts a new pair.
 */
public final class BaseActivity implements Runnable {
    public final Object target;
    public final int kind;

    public BaseActivity(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                ((DoubleBackState) target).exitPending = false;
                break;
        }
    }
}
