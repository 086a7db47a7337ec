/*
 * Shows the picked album's name on the album button and passes that album's photos to the
 * fragment's photo adapter. The spinner position indexes straight into [albums], so the spinner
 * must list albums in the same order.
 */
package app.listcategory

import android.view.View
import android.widget.AdapterView
import databinding.ListDevicePhotoBinding
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.AlbumDevicePhoto
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListDevicePhotoFragment

/** Shows the name and photos of the album picked in the spinner. */
class AlbumSelectListener(
    val fragment: ListDevicePhotoFragment,
    val albums: List<AlbumDevicePhoto>,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        (fragment.binding!! as ListDevicePhotoBinding).apply {
            buttonAllPhoto.text = albums[position].name
        }
        fragment.photoAdapter.value.submitList(albums[position].listPhoto)
    }

    /**
     * Clearing the selection changes nothing, so the last album's name and photos stay shown.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
