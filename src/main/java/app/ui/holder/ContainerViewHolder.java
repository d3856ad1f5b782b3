/*
 * Wraps a row view with one container field, which the constructor leaves null.
 */
package app.ui.holder;

import android.view.View;

import recycler.BaseViewHolder;

public final class ContainerViewHolder extends BaseViewHolder {
    public View container;

    public ContainerViewHolder(View view) {
        super(view);
    }
}
