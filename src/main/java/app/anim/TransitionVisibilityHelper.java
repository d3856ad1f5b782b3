/*
 * Hands the visibility to the view's own setTransitionVisibility, with no checks or other steps.
 */
package app.anim;

import android.view.View;

/**
 * Calls the platform's hidden View.setTransitionVisibility.
 */
public final class TransitionVisibilityHelper {
	public static void setTransitionVisibility(final View view, final int visibility) {
		view.setTransitionVisibility(visibility);
	}
}
