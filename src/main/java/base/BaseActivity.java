package base;

import expandable.ExpandClickListener;

/**
 * Delayed task picked by kind. Kind 24: the expand/collapse animation of an ExpandClickListener's
 * layout has had its duration, so a new one may start.
 */
public final class BaseActivity implements Runnable {

    public final int kind;
    public final Object target;

    public BaseActivity(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                ((ExpandClickListener) target).layout.䀍 = false;
                return;
            default:
        }
    }
}
