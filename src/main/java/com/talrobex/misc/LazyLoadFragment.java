/*
 * Fragment that observes its own lifecycle between attach and detach and calls loadData on its
 * first resume. The other observer callbacks are final and empty, so subclasses can hook in only
 * through loadData and onResume.
 */
package com.talrobex.misc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Fragment base class which supports lazy loading functionality.
 * Override {@link #loadData()} to implement loading routine.
 */
public abstract class LazyLoadFragment extends Fragment implements DefaultLifecycleObserver {
    public boolean isLoading;
    public boolean isLoaded;

    @Override
    public final void onAttach(@NonNull final Context context) {
        super.onAttach(context);

        getLifecycle().addObserver(this);
    }

    @Override
    public final void onDetach() {
        getLifecycle().removeObserver(this);

        super.onDetach();
    }

    @Override
    public void onResume(@NonNull final LifecycleOwner owner) {
        // isLoading is set before loadData runs and is never cleared here, so a loadData that
        // throws is not retried; nothing here resets isLoaded either, so a detached and
        // re-attached instance does not load again.
        if (!isLoading && !isLoaded) {
            isLoading = true;
            loadData();
            isLoaded = true;
        }
    }

    @Override
    public final void onCreate(@NonNull final LifecycleOwner owner) {
    }

    @Override
    public final void onStop(@NonNull final LifecycleOwner owner) {
    }

    @Override
    public final void onStart(@NonNull final LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(@NonNull final LifecycleOwner owner) {
    }

    @Override
    public final void onPause(@NonNull final LifecycleOwner owner) {
    }

    /**
     * Read data from source, local resource or any other source.
     * Called at most once.
     */
    public abstract void loadData();
}
