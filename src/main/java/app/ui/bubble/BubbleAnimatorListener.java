/*
 * Animator listener for a BubbleSeekBar whose behavior depends on kind. For kinds 0 and 1, cancel
 * and end apply the same field updates and then invalidate. Kind 2 acts only on start, adding 䂛 to
 * the window through Ẏ. Any other kind falls back to the adapter's empty callbacks.
 */
package app.ui.bubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewManager;
import android.view.WindowManager;

import com.xw.repo.BubbleSeekBar;

public final class BubbleAnimatorListener extends AnimatorListenerAdapter {
    public final BubbleSeekBar seekBar;
    public final int kind;

    public BubbleAnimatorListener(BubbleSeekBar seekBar, int kind) {
        this.kind = kind;
        this.seekBar = seekBar;
    }


    @Override
    public final void onAnimationCancel(Animator animator) {
        // Kinds other than 0 and 1, kind 2 included, pass cancel to the adapter, so a cancelled
        // kind 2 animation does nothing here.
        switch (this.kind) {
            case 0:
                seekBar.㤊 = false;
                seekBar.invalidate();
                return;
            case 1:
                if (!seekBar.ນ && !seekBar.㑒) {
                    seekBar.ר();
                }
                // 㢨 takes the result of ঽ before the flags change, and the view is then
                // invalidated so it redraws with the new values.
                seekBar.㢨 = seekBar.ঽ();
                seekBar.㤊 = false;
                seekBar.ㄝ = true;
                seekBar.invalidate();
                return;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // End mirrors cancel for kinds 0 and 1, so the seek bar ends in the same state whichever
        // way the animation stops.
        switch (this.kind) {
            case 0:
                seekBar.㤊 = false;
                seekBar.invalidate();
                return;
            case 1:
                if (!seekBar.ນ && !seekBar.㑒) {
                    seekBar.ר();
                }
                seekBar.㢨 = seekBar.ঽ();
                seekBar.㤊 = false;
                seekBar.ㄝ = true;
                seekBar.invalidate();
                if (seekBar.㣹 != null) {
                    seekBar.getProgress();
                    seekBar.getProgressFloat();
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 2:
                // Uses the layout params held in 㻹 as they stand when the animation starts.
                ViewManager manager = seekBar.Ẏ;
                WindowManager.LayoutParams params = seekBar.㻹;
                manager.addView(seekBar.䂛, params);
                return;
            default:
                super.onAnimationStart(animator);
        }
    }
}
