/*
 * Sets a view's transition visibility. On API 28 it uses the base class; elsewhere it uses the
 * helper until a NoSuchMethodError clears the shared static flag for the rest of the process.
 */
package app.anim;

import android.os.Build;
import android.view.View;

public class ViewUtilsImpl extends ViewUtilsBase {
	public static boolean transitionVisibilitySupported = true;

	@Override
	public void setTransitionVisibility(final View view, final int visibility) {
		if (Build.VERSION.SDK_INT == 28) {
			super.setTransitionVisibility(view, visibility);
		} else if (transitionVisibilitySupported) {
			try {
				TransitionVisibilityHelper.setTransitionVisibility(view, visibility);
			} catch (NoSuchMethodError e) {
				// The hidden method is missing on this device; stop trying.
				transitionVisibilitySupported = false;
			}
		}
	}
}
