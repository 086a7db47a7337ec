/*
 * Turns taps on the sketch list's controls into actions, chosen by the selector fixed at
 * construction: 0 goes back through the "full_back_home" ad, 1 opens device photos, 2 opens the
 * camera, and any other value shows the next-version toast. Deferred steps are handed to fragment
 * helpers as a CategoryNavigationRunnable, whose own selector picks the follow-up.
 */
package app.listcategory

import android.view.View
import android.widget.Toast
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import extensions.*

class CategoryClickListener(
    val fragment: ListCategoryFragment,
    val selector: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when(selector) {
            0 -> {
                fragment.logEvent("list_sketch_click_back", null)
                // Runnable selector 2 calls dismissSafely, so this listener never dismisses the
                // fragment itself.
                fragment.loadAdWithCallback("full_back_home", CategoryNavigationRunnable(fragment, 2))
            }
            1 -> {
                fragment.logEvent("list_sketch_click_gallery ", null)
                if (hasStoragePermission()) {
                    fragment.navigateTo(R.id.listDevicePhotoFragment, null)
                } else {
                    fragment.requestStoragePermission(CategoryNavigationRunnable(fragment, 1))
                }
            }
            2 -> {
                fragment.logEvent("list_sketch_click_camera", null)
                if (fragment.hasCameraPermission()) {
                    fragment.navigateTo(R.id.cameraFragment, null)
                } else {
                    // Selector 3 reaches the runnable's else branch, which opens the camera
                    // destination.
                    fragment.requestCameraPermission(CategoryNavigationRunnable(fragment, 3))
                }
            }
            else -> {
                fragment.context?.let {
                    Toast.makeText(it,
                        fragment.getString(R.string.feature_available_in_next_version_text), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
