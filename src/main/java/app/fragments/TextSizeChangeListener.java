/*
 * Range-bar listener for CommentTextSizeDialog that turns each new value string into the dialog's
 * textSize and resizes the preview text to match, so the choice is visible before OK saves it.
 */
package app.fragments;

import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.search.CommentTextSizeViews;

import widgets.ValueChangeListener;

public final class TextSizeChangeListener implements ValueChangeListener {
    public final CommentTextSizeViews views;
    public final CommentTextSizeDialog dialog;
    public final float baseDimension;

    public TextSizeChangeListener(final CommentTextSizeDialog commentTextSizeDialog, final CommentTextSizeViews views, final float f) {

        super();
        this.dialog = commentTextSizeDialog;
        this.views = views;
        this.baseDimension = f;
    }

    @Override
    public final void onValueChanged(final String s) {
        // Float.parseFloat throws NumberFormatException if the bar supplies a non-numeric string.
        final float parseFloat = Float.parseFloat(s);
        this.dialog.textSize = parseFloat;
        // Uses the same formula as the dialog setup: a value of "120" on a 42 px base gives 50.4
        // px.
        final CommentTextSizeViews views = this.views;
        ((AppCompatTextView) views.previewText).setTextSize(TypedValue.COMPLEX_UNIT_PX, (parseFloat / 100) * this.baseDimension);
        // The text is set to itself, and the root is laid out and invalidated again, so the new
        // size is applied and redrawn at once.
        AppCompatTextView previewText = (AppCompatTextView) views.previewText;
        previewText.setText(previewText.getText());
        ((ConstraintLayout) views.root).requestLayout();
        ((ConstraintLayout) views.root).invalidate();
    }
}
