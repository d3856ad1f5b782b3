/*
 * Animator listener that reapplies a stored max-lines limit to a text view when an animation ends.
 * It does so only if the view's max height still equals the stored value, so a height changed
 * since then is left untouched.
 */
package app.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public final class MaxLinesRestorer extends AnimatorListenerAdapter {

    public final TextView view;
    public final int maxHeight;
    public final int maxLines;

    public MaxLinesRestorer(final AppCompatTextView view,
                     final int maxHeight,
                     final int maxLines) {
        this.view = view;
        this.maxHeight = maxHeight;
        this.maxLines = maxLines;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        if (view.getMaxHeight() == maxHeight) {
            view.setMaxLines(maxLines);
        }
    }
}
