/*
 * Runs one of five device photo screen callbacks, picked by the integer given at construction:
 * photo list arrived (1), album list arrived (2), album button clicked (3), back clicked (0), or a
 * photo clicked (any other value). Actions 1 and 2 cast their argument to a list and write to the
 * fragment's binding, so they need the view to exist. Action 1 also starts album grouping on the
 * view model's scope.
 */
package app.listcategory

import android.view.View
import androidx.lifecycle.viewModelScope
import ads.CoroutineErrorHandler
import databinding.ListDevicePhotoBinding
import kotlinx.coroutines.Dispatchers
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.AlbumDevicePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.DevicePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListDevicePhotoFragment
import app.ui.adapter.AlbumAdapter
import app.viewmodel.AlbumGroupingJob
import kotlinx.coroutines.launch
import extensions.*

/** Callbacks of the device photo screen; [action] selects which one runs. */
class DevicePhotoActions(
    val fragment: ListDevicePhotoFragment,
    val action: Int,
) : (Any?) -> Unit {
    override fun invoke(current: Any?) {
        when (action) {
            1 -> {
                // A null list counts as empty, so it shows the empty-state text just as an empty
                // list does.
                val list = current as List<DevicePhoto>?
                (fragment.binding!! as ListDevicePhotoBinding).textEmptyState.visibility =
                    if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
                fragment.photoAdapter.value.submitList(list)
                // The grouping job runs on the view model's scope on the Default dispatcher, so it
                // is tied to the view model rather than to the fragment's view.
                val viewModel = fragment.galleryViewModel.value
                // Groups the photos into albums in the background
                viewModel.viewModelScope.launch(Dispatchers.Default.plus(CoroutineErrorHandler(13))) {
                    AlbumGroupingJob(viewModel).group()
                }
            }

            2 -> {
                val list = current as List<AlbumDevicePhoto>?
                (fragment.binding!! as ListDevicePhotoBinding).also { binding ->
                    val albumAdapter = AlbumAdapter(fragment.layoutInflater, list!!)
                    binding.spinner.apply { adapter = albumAdapter }
                    binding.spinner.onItemSelectedListener =
                        AlbumSelectListener(fragment, list)
                }
            }

            3 -> {
                fragment.logEvent("gallery_click_album", null)
                (fragment.binding!! as ListDevicePhotoBinding).spinner.performClick()
            }

            0 -> {
                fragment.logEvent("gallery_click_back", null)
                fragment.dismissSafely()
            }

            else -> {
                // OnClickPhoto
                val model = current as DevicePhoto
                fragment.logEvent("gallery_select_photo", null)
                // A local photo passes its path as the first argument, empty strings as the two
                // middle ones, and TypePhoto.LOCAL.
                fragment.navigateTo(R.id.previewFragment,
                    PreviewFragmentArgs(model.path, "", "", TypePhoto.LOCAL).toBundle()
                )
            }
        }
    }
}
