package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_select_photo_type: close, and the camera and gallery rows. */
class SelectPhotoTypeBinding(
    private val rootView: FrameLayout,
    val btnClose: ImageView,
    val btnFromCamera: LinearLayout,
    val btnFromGallery: LinearLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
