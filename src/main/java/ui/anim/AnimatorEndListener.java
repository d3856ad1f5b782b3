package ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ui.animset.RevealCallback;

/**
 * Tells the reveal's callback that the animation ended (or was cancelled), once: the listener
 * removes itself from the animator it was added to.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final RevealCallback callback;
    public final Animator animator;

    public AnimatorEndListener(RevealCallback callback, Animator animator) {
        this.callback = callback;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.removeListener(this);
        callback.onRevealEnd();
    }
}
