// Stand-in for the bubbles-for-android library: the trash target shown while a bubble is dragged.
package com.txusballesteros.bubbles;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays the show or hide animator on its first child only when the visibility really changes.
 */
public class BubbleTrashLayout extends BubbleBaseLayout {
    private int shownAnimator;
    private int hideAnimator;

    public BubbleTrashLayout(Context context) {
        super(context);
    }

    public BubbleTrashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimators(int shownAnimator, int hideAnimator) {
        this.shownAnimator = shownAnimator;
        this.hideAnimator = hideAnimator;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != getVisibility()) {
            int res = visibility == View.VISIBLE ? shownAnimator : hideAnimator;
            if (res != 0 && getChildCount() > 0) {
                android.animation.Animator animator = AnimatorInflater.loadAnimator(getContext(), res);
                animator.setTarget(getChildAt(0));
                animator.start();
            }
        }
        super.setVisibility(visibility);
    }
}
