package viewbinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** View binding of item_device_photo, one photo card; the kind tells the card layouts apart. */
class ImageCardBinding(
    val kind: Int,
    val image: ImageView,
    private val rootView: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}
