package app.listcategory

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import kotlin.jvm.internal.q_2

/**
 * Deferred navigation handed to q_2 calls; selector 1 opens device photos, 2 calls q_2.k, any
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
                q_2.A(fragment, "list_sketch_click_back", null)
                q_2.q(fragment, "full_back_home", CategoryNavigationRunnable(fragment, 2))
            }
            1    -> q_2.i(fragment, R.id.listDevicePhotoFragment, null)
            2 -> q_2.k(fragment)
            else -> q_2.i(fragment, R.id.cameraFragment, null)
        }
    }
}
