package app.startup;

import androidx.lifecycle.Observer;

import hu.norrevo.hos.data.api.ph.PHApplication;

/**
 * Watches the network state from the application's start: the app counts as ready while a usable
 * network is up.
 */
public final class StartupObserver implements Observer<Boolean> {
    public final int kind;

    public StartupObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean connected) {
        PHApplication.isReady = Boolean.TRUE.equals(connected);
    }
}
