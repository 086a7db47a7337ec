/*
 * Takes values from the profile screen's observers and item clicks and applies them, with action
 * choosing how the value is read. 0 shows a list's size as the count, 1 opens the category list, 2
 * filters models into the favourites list, 3 opens a sketch, 4 opens a photo dialog, and any other
 * value loads file paths into the album list. Each branch casts value to the type it expects, so a
 * value of another type throws ClassCastException. Branch 2 and the default branch also choose
 * which of listPhoto and layoutEmptyState is visible.
 */
package app.profile

import android.view.View
import android.widget.TextView
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.profile.ProfileFragment
import databinding.ProfileBinding
import storage.LazyInitializer
import java.io.File
import extensions.hasCameraPermission
import extensions.navigateTo
import extensions.requestCameraPermission
import extensions.logEvent

/**
 * Callback used by [ProfileFragment]; [action] selects what is done with the received value.
 */
class ProfileStateCallback(
    val fragment: ProfileFragment,
    val action: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?): Unit {
        when (action) {
            0 -> {
                val paths = value as List<*>
                (fragment.binding!! as ProfileBinding).textCount.text = paths.size.toString()
            }

            1 -> {
                val view = value as TextView
                fragment.navigateTo(R.id.listCategoryFragment, null)
            }

            2 -> {
                val models = value as List<*>?
                val b = fragment.binding!! as ProfileBinding
                // This first visibility is replaced below once the filtered list is known.
                val visibility = if (models.isNullOrEmpty()) View.GONE else View.VISIBLE
                b.listPhoto.visibility = visibility
                val filtered = ArrayList<ModelItem>()
                for (item in models!!) {
                    val modelItem = item as ModelItem
                    // Only models clicked at least once count as favourites. For example,
                    // clickTime values 0, 5 and 12 leave two items.
                    if (modelItem.clickTime > 0L) {
                        filtered.add(modelItem)
                    }
                }
                fragment.photoAdapter.value.submitList(filtered)
                // Empty state and listPhoto follow the filtered list. For example, 3 models that
                // all have clickTime 0 hide listPhoto and show the empty state.
                val emptyVisibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
                b.layoutEmptyState.visibility = emptyVisibility
                b.listPhoto.visibility = if (filtered.isEmpty()) View.GONE else View.VISIBLE
            }

            3 -> {
                val item = value as ModelItem
                val modelUrl = item.url
                // The event carries the model url under the key "model".
                fragment.logEvent("artwork_favourite_click_sketch", hashMapOf(Pair("model", modelUrl)))
                val context = MainApplication.instance!!
                // The url is saved before the permission check, so it is stored even if the
                // permission is then refused.
                LazyInitializer.saveModelUrl(context, item.url)
                // Without the camera permission, showSketch runs once requestCameraPermission
                // has it, instead of directly.
                if (!fragment.hasCameraPermission()) {
                    fragment.requestCameraPermission { fragment.showSketch(item, true) }
                } else {
                    fragment.showSketch(item, true)
                }
            }

            4 -> {
                val path = value as String
                fragment.logEvent("artwork_click_photo", null)
                // Shown with the child fragment manager, so the dialog belongs to this fragment.
                PhotoAlbumProfileDialogFragment(path).show(
                    fragment.childFragmentManager,
                    "PhotoAlbumProfileDialogFragment",
                )
            }

            else -> {
                val files = value as List<*>?
                val empty = fragment.binding!! as ProfileBinding
                // Null and empty lists both show the empty state. For example, a list of 2 files
                // shows listPhoto and hides layoutEmptyState.
                empty.layoutEmptyState.visibility = if (files != null && files.isNotEmpty()) View.GONE else View.VISIBLE
                empty.listPhoto.visibility = if (files != null && files.isNotEmpty()) View.VISIBLE else View.GONE
                val adapter = fragment.drawingAdapter.value
                // A null list submits an empty list, which clears the album adapter.
                val paths = if (files != null) {
                    val mapped = ArrayList<String>(files.size)
                    for (target in files) {
                        // Each element must be a File, and only its path string is kept.
                        val file = target as File
                        mapped.add(file.path)
                    }
                    mapped
                } else {
                    emptyList()
                }
                adapter.submitList(paths)
            }
        }
    }
}
