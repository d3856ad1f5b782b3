/*
 * Static pass-throughs to ViewGroup's child drawing order and layout suppression, calling the
 * platform methods directly.
 */
package app.anim;

import android.view.ViewGroup;

public abstract class GroupUtils {

	public static int getChildDrawingOrder(final ViewGroup viewGroup, final int i) {
		return viewGroup.getChildDrawingOrder(i);
	}

	public static void suppressLayout(final ViewGroup viewGroup, final boolean suppress) {
		viewGroup.suppressLayout(suppress);
	}

}
