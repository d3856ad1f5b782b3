/*
 * Runnable that hands one boolean to one of several targets, chosen by kind, so a value can be
 * posted now and applied later. Kind 0 updates a connectivity flag; kinds 1 to 3 forward the value
 * to a loader, a dispatcher listener or a view; any other kind updates a click handler.
 */
package app.lifecycle;

import com.google.common.base.Stopwatch;

import app.util.Utils;

import settings.SettingsHolder;

import connectivity.ConnectivityFlag;

import handlers.Dispatcher;
import handlers.Presenter;
import handlers.Wrapper;
import handlers.ClickHandler;

public final class DeferredAction implements Runnable {
    // selects which target type receives the boolean value
    public final int kind;
    public final Object target;
    public final boolean value;

    public DeferredAction(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int i = this.kind;
        boolean z = this.value;
        Object obj = this.target;
        switch (i) {
            case 0:
                final SettingsHolder holder = (SettingsHolder) obj;
                // Kind 0 must run on the main thread, and the flag is read and written here
                // without locking.
                Utils.assertMainThread();
                boolean z2 = ((ConnectivityFlag) holder.flag).connected;
                ((ConnectivityFlag) holder.flag).connected = z;
                // The listener hears only real changes: with false stored and value true,
                // onConnectivityChanged(true) is called, and a repeated true calls nothing.
                if (z2 != z) {
                    ((ConnectivityListener) ((ConnectivityFlag) holder.flag).listener).onConnectivityChanged(z);
                }
                return;
            case 1:
                ((Request) obj).loader.setLoading(z);
                return;
            case 2:
                ((Dispatcher) obj).listener.dispatch(z);
                return;
            case 3:
                ((Presenter) obj).view.setVisible(z);
                return;
            default:
                if (z) {
                    ClickHandler clickHandler = (ClickHandler) ((Wrapper) obj).target;
                    clickHandler.armed = true;
                    // The timer restarts only when pressTime is positive; with zero or less,
                    // arming leaves the timer untouched.
                    if (clickHandler.pressTime > 0) {
                        Stopwatch stopwatch = clickHandler.timer;
                        stopwatch.reset();
                        stopwatch.start();
                    }
                }
                ((ClickHandler) ((Wrapper) obj).target).enabled = false;
                return;
        }
    }
}
