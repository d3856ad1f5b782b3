/*
 * Puts a view's transition alpha back to 1 when the animator or the transition it listens to ends;
 * its other callbacks do nothing.
 */
package app.anim;

import android.animation.Animator;
import android.view.View;

import androidx.transition.Transition;

/**
 * Gives a faded view its full alpha back when the fade or its transition ends.
 */
public final class VisibilityAnimatorListener implements Animator.AnimatorListener, Transition.TransitionListener {
    public final View view;

    public VisibilityAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Goes through ViewUtils.IMPL, the same helper the alpha property uses, so the fade's last
        // value is overwritten.
        ViewUtils.IMPL.setTransitionAlpha(view, 1f);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        ViewUtils.IMPL.setTransitionAlpha(view, 1f);
        // Once it has removed itself, a later run of the same transition no longer resets this
        // view.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
