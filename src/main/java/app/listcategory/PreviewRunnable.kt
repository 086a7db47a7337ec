package app.listcategory

import com.evnelia.sketch.ardrawing.paint.cartoon.ui.PreviewFragment
import kotlin.jvm.internal.q_2

/**
 * Actions 0 and 1 hand over to further runnables, 2 calls q_2.k, and any other value navigates
 * straight to the sketch.
 */
class PreviewRunnable(private val fragment: PreviewFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                q_2.q(fragment, "full_back_sketch", PreviewRunnable(fragment, 2))
            }
            1 -> {
                // When q_2.a is false, navigation goes through action 3 instead of happening here.
                if(!q_2.a(fragment)) {
                    q_2.m(fragment, PreviewRunnable(fragment, 3))
                } else {
                    fragment.navigateToSketch()
                }
            }
            2 -> {
                q_2.k(fragment)
            }
            else -> {
                fragment.navigateToSketch()
            }
        }
    }
}
