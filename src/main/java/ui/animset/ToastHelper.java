package ui.animset;

import android.animation.ValueAnimator;

/** Update listener of a reveal (kind 0): passes each frame's fraction to the callback. */
public final class ToastHelper implements ValueAnimator.AnimatorUpdateListener {
    public final RevealCallback callback;
    public final int kind;

    public ToastHelper(RevealCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        callback.onRevealProgress(animation.getAnimatedFraction());
    }
}
