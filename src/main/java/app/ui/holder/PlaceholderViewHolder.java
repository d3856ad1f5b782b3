/*
 * Wraps a row view and caches no child views at all.
 */
package app.ui.holder;

import android.view.View;

import recycler.BaseViewHolder;

public final class PlaceholderViewHolder extends BaseViewHolder {
    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
