/*
 * Holds the device photo screen's root with its album spinner, all-photos button, photo list,
 * empty-state text, toolbar and two native ads. The caller finds and passes each one.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import com.veltelix.ads.NativeAdView

/** View binding of fragment_list_device_photo, the photos of the device by album. */
class ListDevicePhotoBinding(
    private val rootView: ConstraintLayout,
    val buttonAllPhoto: TextView,
    val buttonBack: ImageView,
    val listPhoto: RecyclerView,
    val nativeAdViewCollapse: NativeAdView,
    val nativeAdViewHeader: NativeAdView,
    val spinner: Spinner,
    val textEmptyState: MaterialTextView,
    val toolbar: ConstraintLayout
) : ViewBinding {
    /**
     * Typed as View even though the root is a ConstraintLayout.
     */
    override fun getRoot(): View = rootView
}
