package app.listcategory

import android.view.View
import android.widget.Toast
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import kotlin.jvm.internal.q_2

/**
 * Selector picks the button: 0 back, 1 gallery, 2 camera; any other value only shows a
 * next-version toast.
 */
class CategoryClickListener(
    val fragment: ListCategoryFragment,
    val selector: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when(selector) {
            0 -> {
                q_2.A(fragment, "list_sketch_click_back", null)
                q_2.q(fragment, "full_back_home", CategoryNavigationRunnable(fragment, 2))
            }
            1 -> {
                q_2.A(fragment, "list_sketch_click_gallery ", null)
                // When this check fails, CategoryNavigationRunnable with selector 1 carries the
                // same photo-list navigation.
                if (q_2.b()) {
                    q_2.i(fragment, R.id.listDevicePhotoFragment, null)
                } else {
                    q_2.n(fragment, CategoryNavigationRunnable(fragment, 1))
                }
            }
            2 -> {
                q_2.A(fragment, "list_sketch_click_camera", null)
                // When this check fails, selector 3 reaches the camera through that runnable's
                // else branch.
                if (q_2.a(fragment)) {
                    q_2.i(fragment, R.id.cameraFragment, null)
                } else {
                    q_2.m(fragment, CategoryNavigationRunnable(fragment, 3))
                }
            }
            else -> {
                // Context is null once the fragment is detached, and the toast is then skipped.
                fragment.context?.let {
                    Toast.makeText(it,
                        fragment.getString(R.string.feature_available_in_next_version_text), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
