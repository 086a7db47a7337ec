/*
 * Inflates the preview screen and binds its back button, the previewed picture, the draw-now view
 * and a native ad. It fails with NullPointerException at the first missing id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.veltelix.ads.NativeAdView

/** View binding of fragment_preview: the picture, draw now and an ad. */
class PreviewBinding(
    private val rootView: View,
    val buttonBack: ImageView,
    val imagePreview: ImageView,
    val buttonDrawNow: View,
    val nativeAdView: NativeAdView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PreviewBinding {
            // With attachToParent true, the returned view is parent, which is then stored as the
            // root.
            val view = inflater.inflate(R.layout.fragment_preview, parent, attachToParent)
            // Searches descendants only, so the root itself is never matched.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // buttonBack and imagePreview are both ImageView, so swapping them would compile. Keep
            // this order matched to the constructor.
            return PreviewBinding(view, find(R.id.buttonBack), find(R.id.imagePreview), find(R.id.buttonDrawNow), find(R.id.nativeAdView))
        }
    }
}
