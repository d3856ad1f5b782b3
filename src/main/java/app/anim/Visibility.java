/*
 * Decides from the captured visibility whether a view appeared or disappeared between scenes, and
 * hands each case to the subclass. The start and end captures both store the view's visibility
 * under one key. createAnimator compares the two, and the bits of mode choose which cases animate;
 * in every other case it returns no animator.
 */
package app.anim;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * A transition for views that appear or disappear: mode 1 animates appearing views, 2
 * disappearing ones, 3 both.
 */
public abstract class Visibility extends Transition {
    public static final String VISIBILITY = "android:visibility:visibility";

    /**
     * Bit 1 enables appearing views and bit 2 disappearing ones; 0 disables both.
     */
    public int mode = 3;

    public static void captureValues(TransitionValues values) {
        values.values.put(VISIBILITY, values.view.getVisibility());
    }

    public Transition getTransition() {
        return this;
    }

    public boolean isSeekable() {
        return false;
    }

    @Override
    public void captureStartValues(TransitionValues values) {
        captureValues(values);
    }

    @Override
    public void captureEndValues(TransitionValues values) {
        captureValues(values);
    }

    private static boolean visible(TransitionValues values) {
        // Only VISIBLE counts as visible; INVISIBLE, GONE and a missing capture all read as not
        // visible.
        return values != null && Integer.valueOf(View.VISIBLE).equals(values.values.get(VISIBILITY));
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        boolean wasVisible = visible(startValues);
        boolean isVisible = visible(endValues);
        // Example: start GONE, end VISIBLE, mode 2. Here 2 & 1 is 0, and wasVisible is false, so
        // no animator is made.
        if (!wasVisible && isVisible && (mode & 1) != 0) {
            return onAppear(sceneRoot, endValues.view, startValues);
        }
        if (wasVisible && !isVisible && (mode & 2) != 0) {
            return onDisappear(sceneRoot, startValues.view, startValues, endValues);
        }
        return null;
    }

    public abstract Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues);

    public abstract Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues,
            TransitionValues endValues);
}
