package app.dialog;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Starts the countdown when the owner starts and stops it when the owner pauses.
 */
public final class LoaderLifecycleObserver implements DefaultLifecycleObserver {

    public final CountdownController controller;
    
    public LoaderLifecycleObserver(CountdownController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onCreate(LifecycleOwner owner) {

    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // startTimer ignores this call while a timer is already running.
        controller.startTimer();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {

    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        // Cancels only a running timer; remainingMillis keeps the last tick, so startTimer resumes
        // from there.
        if (!controller.paused) {
            controller.timer.cancel();
        }
        controller.paused = true;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // Restarts the timer cancelled in onPause; ignored while a timer is already running.
        controller.startTimer();
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {

    }
}
