package app.listcategory

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import extensions.*

/**
 * Deferred navigation handed to the fragment helpers; selector 1 opens device photos, 2 pops back, any
 * other value opens the camera.
 */
class CategoryNavigationRunnable(
    val fragment: ListCategoryFragment,
    val selector: Int
) : Runnable {
    override fun run() {
        when (selector) {
            // Selector 0 repeats the back-button path and passes selector 2 on as the next step.
            0 -> {
                fragment.logEvent("list_sketch_click_back", null)
                fragment.loadAdWithCallback("full_back_home", CategoryNavigationRunnable(fragment, 2))
            }
            1    -> fragment.navigateTo(R.id.listDevicePhotoFragment, null)
            2 -> fragment.dismissSafely()
            else -> fragment.navigateTo(R.id.cameraFragment, null)
        }
    }
}
