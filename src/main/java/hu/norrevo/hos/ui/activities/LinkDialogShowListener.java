/*
 * Fills the link dialog fields when the dialog appears. With no existing span, it uses the
 * editor's current selection as the label, falls back to "link", and may apply
 * DeviceSupport.PATTERN to the url field. With a span, it copies the span's text into the label
 * and its URL into the url field, with the caret at the end. Any label taken from Spannable text
 * has all of its spans removed first.
 */
package hu.norrevo.hos.ui.activities;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.norrevo.hos.utils.DeviceSupport;

/* Put the existing url in the add url text view. */
public final class LinkDialogShowListener implements DialogInterface.OnShowListener {

    public final ActivityNewComment comment;
    public final URLSpan span;
    public final boolean selectAll;
    public final EditText urlText;
    public final EditText label;

    public LinkDialogShowListener(final ActivityNewComment comment, final URLSpan span, final boolean selectAll,
                                  final EditText urlText, final EditText label) {
        this.comment = comment;
        this.span = span;
        this.selectAll = selectAll;
        this.urlText = urlText;
        this.label = label;
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        if(span == null) {
            // selectAll is only read when a new link is being made; editing an existing span
            // ignores it.
            if(selectAll) DeviceSupport.applyPattern(urlText, DeviceSupport.PATTERN);
            @Nullable CharSequence charSequence = comment.tUnEditText.getSelectedText_2();
            // TextUtils.isEmpty treats null and an empty selection alike, so both give the default
            // label.
            if(TextUtils.isEmpty(charSequence)) label.setText("link");
            else if(charSequence instanceof Spannable) {
                final Spannable spannable = (Spannable) charSequence;
                // Object.class matches every span type, so formatting and any old URLSpan stay out
                // of the label.
                for(final Object removable : spannable.getSpans(0, spannable.length(), Object.class))
                    spannable.removeSpan(removable);
                label.setText(spannable);
            } else label.setText(charSequence);
        } else {
            // The range comes from the span's current place in the editor text; a span no longer
            // attached gives -1, and subSequence then throws.
            final int i = comment.tUnEditText.getText().getSpanStart(span), j = comment.tUnEditText.getText().getSpanEnd(span);
            @NonNull CharSequence charSequence = comment.tUnEditText.getText().subSequence(i, j);
            if(charSequence instanceof Spannable) {
                final Spannable spannable = (Spannable) charSequence;
                for(final Object removable : spannable.getSpans(0, spannable.length(), Object.class))
                    spannable.removeSpan(removable);
                label.setText(spannable);
            } else label.setText(charSequence);
            urlText.setText(span.getURL());
            // The caret goes to the end so typing appends to the existing URL.
            urlText.setSelection(urlText.getText().length());
        }
    }
}
