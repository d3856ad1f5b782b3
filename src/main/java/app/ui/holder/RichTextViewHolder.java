/*
 * Wraps a row view with one RichTextView field, which the constructor leaves null.
 */
package app.ui.holder;

import android.view.View;

import hu.norrevo.hos.ui.widget.RichTextView;

import recycler.BaseViewHolder;

public final class RichTextViewHolder extends BaseViewHolder {
    public RichTextView textView;

    public RichTextViewHolder(View view) {
        super(view);
    }
}
