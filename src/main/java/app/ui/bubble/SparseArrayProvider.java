package app.ui.bubble;

import android.util.SparseArray;

/**
 * Exposes tags as a SparseArray, keyed by int.
 */
public interface SparseArrayProvider {
    SparseArray getTags();
}
