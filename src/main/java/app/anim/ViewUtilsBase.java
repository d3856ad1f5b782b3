package app.anim;

import android.view.View;

/**
 * The base implementation of the view helpers: sets the visibility itself.
 */
public class ViewUtilsBase {
	public void setTransitionVisibility(final View view, final int visibility) {
		view.setVisibility(visibility);
	}
}
