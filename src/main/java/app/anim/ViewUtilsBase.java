package app.anim;

import android.view.View;

/**
 * The base implementation of the view helpers: sets the visibility itself.
 */
public class ViewUtilsBase {
	public float getTransitionAlpha(final View view) {
		return view.getTransitionAlpha();
	}

	public void setTransitionAlpha(final View view, final float alpha) {
		view.setTransitionAlpha(alpha);
	}

	public void setTransitionVisibility(final View view, final int visibility) {
		view.setVisibility(visibility);
	}
}
