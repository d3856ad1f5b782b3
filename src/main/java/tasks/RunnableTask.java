package tasks;

import android.os.Bundle;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.BadgeCounter;

/**
 * Work posted to the main thread. Kind 23: hand the badge count (the extras) to the launcher's
 * badge provider at BadgeCounter's URI.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public RunnableTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23:
            default:
                BadgeCounter counter = (BadgeCounter) target;
                try {
                    PHApplication.instance.getContentResolver().call(counter.uri, "setAppBadgeCount", null, (Bundle) arg);
                } catch (RuntimeException noProvider) {
                    // the launcher has no badge provider: no badge
                }
        }
    }
}
