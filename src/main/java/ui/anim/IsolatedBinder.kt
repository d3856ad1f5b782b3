/*
 * Routes a ValueAnimator's updates by kind: kind 0 passes the animated Float to
 * AnimatedDrawable.prepare and to the drawable's update, and kinds other than 0 and 1 move the
 * extra View vertically through translationY. Callers must pass a target and an extra of the types
 * that their kind casts to.
 */
package ui.anim

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import u3732.Request

internal class IsolatedBinder(
	private val kind: Int,
	private val target: Any?,
	private val extra: Any?
) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
		when (kind) {
			0 -> {

				val partialCompletePreAnimation = valueAnimator.animatedValue as Float
				val animatedFrameDrawable: AnimatedDrawable = target as AnimatedDrawable
				val instance: BaseActivity3? = extra as BaseActivity3?

				AnimatedDrawable.prepare(partialCompletePreAnimation, instance)
				animatedFrameDrawable.update(partialCompletePreAnimation, instance, false)
				// Asks for a redraw so the state just set by update shows on this frame.
				animatedFrameDrawable.invalidateSelf()
			}
			1 -> {
				val advancedInfo: ViewGroup.LayoutParams = target as ViewGroup.LayoutParams
				val await = valueAnimator.animatedValue as Int
				advancedInfo.height = await
				val handler = extra as Request
				// this path always ends in a NullPointerException
				throw NullPointerException()
			}
			else -> {

				(extra as View?)!!
					.translationY = valueAnimator.animatedValue as Float

			}
		}
	}
}
