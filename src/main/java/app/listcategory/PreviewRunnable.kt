package app.listcategory

import com.evnelia.sketch.ardrawing.paint.cartoon.ui.PreviewFragment
import extensions.*

/**
 * Actions 0 and 1 hand over to further runnables, 2 pops back, and any other value navigates
 * straight to the sketch.
 */
class PreviewRunnable(private val fragment: PreviewFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.loadAdWithCallback("full_back_sketch", PreviewRunnable(fragment, 2))
            }
            1 -> {
                // Without the camera permission, navigation goes through action 3 instead of happening here.
                if(!fragment.hasCameraPermission()) {
                    fragment.requestCameraPermission(PreviewRunnable(fragment, 3))
                } else {
                    fragment.navigateToSketch()
                }
            }
            2 -> {
                fragment.dismissSafely()
            }
            else -> {
                fragment.navigateToSketch()
            }
        }
    }
}
