/*
 * Adapts an optional callback into an Animator.AnimatorListener that runs it only from
 * onAnimationEnd; a null callback makes every event do nothing.
 */
package ui

import android.animation.Animator

class AnimatorEndListener(
    private val onEnd: (() -> Unit)?,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}
}
