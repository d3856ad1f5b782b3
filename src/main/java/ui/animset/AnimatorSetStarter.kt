package ui.animset

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import ui.anim.AnimatorEndListener

internal class AnimatorSetStarter(
	private val animatorSet: AnimatorSet
) {
	fun startAnimation(
		binder: RevealCallback?
	) {
		// With no callback the set starts without any listeners.
		if (binder != null) {
			// hook the listeners up to the first child animator
			val revealer: ObjectAnimator =
				animatorSet.childAnimations[0] as ObjectAnimator

			// we need to add a listener to detect when it is complete
			revealer.addListener(
				AnimatorEndListener(binder, revealer)
			)

			// we have to add an update listener
			revealer.addUpdateListener(
				ToastHelper(binder, 0)
			)
		}

		// begin
		animatorSet.start()
	}
}
