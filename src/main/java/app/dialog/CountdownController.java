package app.dialog;

import androidx.lifecycle.LifecycleObserver;

/**
 * Holds the remaining time of the changelog countdown so that it can be resumed after a pause.
 */
public final class CountdownController {
    public final ChangelogLoader loader;
    public CountdownHandler timer;
    public long remainingMillis;
    public final LifecycleObserver[] observers;
    public boolean paused;
    public CountdownController(ChangelogLoader l, long millis, LifecycleObserver[] ob) {
        loader = l;
        observers = ob;
        timer = null;
        // Starts paused so the first onStart creates the timer.
        paused = true;
        this.remainingMillis = millis;
    }
    /**
     * A CountDownTimer restarts from its full length, so each start builds a new one from
     * remainingMillis, ticking every second.
     */
    public final synchronized void startTimer() {
        if (this.paused) {
            timer = new CountdownHandler(this, remainingMillis, 1000, 0);
            timer.start();
            this.paused = false;
        }
    }
}
