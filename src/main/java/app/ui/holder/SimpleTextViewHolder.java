/*
 * Wraps a row view with one plain TextView field, which the constructor leaves null.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class SimpleTextViewHolder extends BaseViewHolder {
    public TextView textView;

    public SimpleTextViewHolder(View view) {
        super(view);
    }
}
