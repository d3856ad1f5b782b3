/*
 * Fades a view's transition alpha in when it appears and out when it disappears, as a Visibility
 * transition. captureStartValues stores the starting alpha under a fixed key, and onAppear and
 * onDisappear read it back through getAlphaOrDefault. createAnimator builds the actual animator
 * and attaches one listener to both it and the transition.
 */
package app.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionValues;

import com.talrobex.isolated.R;

public final class Fade extends Visibility {

    public Fade() {
    }

    /**
     * Returns the alpha stored under the fade key, or defaultAlpha when the values or that entry
     * are null; onAppear without start values, for example, starts from 0.
     */
    public static float getAlphaOrDefault(TransitionValues startValues, float defaultAlpha) {
        float alpha = defaultAlpha;

        if(startValues != null) {
            Float startAlpha = (Float) startValues.values.get("android:fade:transitionAlpha");
            if (startAlpha != null) {
                alpha = startAlpha;
            }
        }
        return alpha;
    }

    /**
     * (fadingMode & ~3) rejects any bit above the two lowest: 1, 2 and 3 pass, while 4 or 5 throw.
     */
    public Fade(int fadingMode) {
        if ((fadingMode & ~3) != 0) {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        }
        mode = fadingMode;
    }

	@Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        Visibility.captureValues(transitionValues);
        
        View view = transitionValues.view;
        // A paused alpha saved in the view's tag wins over the live value; otherwise a view that
        // is not visible counts as fully transparent.
        Float alpha = (Float) view.getTag(R.id.transition_pause_alpha);
        if (alpha == null) {
            if (view.getVisibility() == View.VISIBLE) {
                alpha = ViewUtils.IMPL.getTransitionAlpha(view);
            } else {
                alpha = 0.0f;
            }
        }
        transitionValues.values.put("android:fade:transitionAlpha", alpha);
    }

    /**
     * Returns null when start and end match, meaning no animation. The start alpha is set on the
     * view first because the animator is given only the end value and begins from the current one.
     */
    public ObjectAnimator createAnimator(final View view, float startAlpha, final float endAlpha) {        
        if (startAlpha == endAlpha) {

            return null;
        }
        ViewUtils.IMPL.setTransitionAlpha(view, startAlpha);
        final ObjectAnimator anim = ObjectAnimator.ofFloat(view, ViewUtils.TRANSITION_ALPHA, endAlpha);
        VisibilityAnimatorListener listener = new VisibilityAnimatorListener(view);
        anim.addListener(listener);
        getTransition().addListener(listener);
        return anim;

    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view,
                             TransitionValues startValues, TransitionValues endValues) {

        // When the start alpha is already 0 no animator is made, and the view is set straight to
        // the end values' alpha, defaulting to 1.
        Animator animator = createAnimator(view, getAlphaOrDefault(startValues, 1.0f), 0.0f);
        if (animator == null) {
            float alpha = getAlphaOrDefault(endValues, 1f);
            ViewUtils.IMPL.setTransitionAlpha(view, alpha);
        }
        return animator;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view,
            TransitionValues startValues) {

        return createAnimator(view, getAlphaOrDefault(startValues, 0f), 1.0f);
    }
}
