package com.talrobex.misc;

import android.content.Context;

import androidx.fragment.app.u776_2;
import androidx.lifecycle.u1167_2;
import androidx.lifecycle.u12bc_2;

/**
 * Fragment base class which supports lazy loading functionality.
 * Override {@link #loadData()} to implement loading routine.
 */
public abstract class LazyLoadFragment extends u776_2 implements u12bc_2 {
    public boolean isLoading;
    public boolean isLoaded;

    @Override
    public final void Ⅴ(final Context context) {
        super.Ⅴ(context);

        㣹.㗒(this);
    }

    @Override
    public final void 㝷() {
        㣹.㰧(this);

        Б = true;
    }

    @Override
    public void 㰧(final u1167_2 owner) {
        // isLoading is set before loadData, so a re-entrant call does nothing. If loadData throws,
        // isLoaded stays false but isLoading stays true, so no retry happens from here.
        if (!isLoading && !isLoaded) {
            isLoading = true;
            loadData();
            isLoaded = true;
        }
    }

    @Override
    public final void 䇺(final u1167_2 owner) {
    }

    @Override
    public final void onStop(final u1167_2 owner) {
    }

    @Override
    public final void onStart(final u1167_2 owner) {
    }

    @Override
    public final void onDestroy(final u1167_2 owner) {
    }

    @Override
    public final void ঽ(final u1167_2 owner) {
    }

    /**
     * Read data from source, local resource or any other source.
     * Called at most once.
     */
    public abstract void loadData();
}
