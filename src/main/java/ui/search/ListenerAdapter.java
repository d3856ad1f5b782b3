package ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.xw.repo.BubbleSeekBar;

import app.ui.bubble.BubbleTask;

/**
 * Animator callbacks picked by kind. Kind 4 ends the seek bar's bubble fade (BubbleTask kind 2):
 * the bubble goes away unless it is always shown, and the thumb is no longer dragged. A kind
 * without a case falls through to the no-op adapter methods.
 */
public final class ListenerAdapter extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public ListenerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 4:
                endBubbleFade(((BubbleTask) this.target).seekBar);
                return;
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 4:
                endBubbleFade(((BubbleTask) this.target).seekBar);
                return;
            default:
                super.onAnimationCancel(animator);
        }
    }

    private static void endBubbleFade(BubbleSeekBar seekBar) {
        if (!seekBar.㑒) {
            seekBar.ר();
        }
        seekBar.㤊 = false;
        seekBar.invalidate();
    }
}
