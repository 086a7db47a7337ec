package ui

import android.view.View
import android.view.animation.Animation
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.SlideType

/**
 * Ends a slide: a view sliding in is shown as it starts, a view sliding out is hidden when it
 * ends; then the optional end action runs.
 */
class SlideAnimationListener(
    private val type: SlideType,
    private val view: View,
    private val onAnimationEnd: Runnable?
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        if (type == SlideType.SHOW) {
            view.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        if (type == SlideType.HIDE) {
            view.visibility = View.GONE
        }
        onAnimationEnd?.run()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
