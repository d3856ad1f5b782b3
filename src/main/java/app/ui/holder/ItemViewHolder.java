/*
 * Wraps a row view and carries a CardBinding field, which the constructor leaves null.
 */
package app.ui.holder;

import android.view.View;

import app.ui.binding.CardBinding;

import recycler.BaseViewHolder;

public final class ItemViewHolder extends BaseViewHolder {
    public CardBinding item;

    public ItemViewHolder(View view) {
        super(view);
    }
}
