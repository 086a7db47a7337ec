/*
 * Inflates the result screen, which shows a finished photo in an ImageView or a video in a
 * VideoView. It binds the back, save, share and play controls along with a native ad. The root is
 * kept as plain View, so unlike most builders here, inflate does no root cast.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.veltelix.ads.NativeAdView

/** View binding of fragment_sketch_done: the finished photo or video, Save, Share and back. */
class FragmentSketchDoneBinding(
    private val rootView: View,
    val buttonBack: View,
    val buttonBackToSketch: TextView,
    val buttonSave: View,
    val buttonShare: View,
    val video: VideoView,
    val buttonPlayVideo: View,
    val image: ImageView,
    val nativeAdView: NativeAdView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSketchDoneBinding {
            // With attachToParent true this is parent, and parent is then stored as the root.
            val view = inflater.inflate(R.layout.fragment_sketch_done, parent, attachToParent)
            // Missing ids throw NullPointerException naming the resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // buttonBack, buttonSave, buttonShare and buttonPlayVideo are plain View, so their
            // order is not type-checked.
            return FragmentSketchDoneBinding(
                view, find(R.id.buttonBack), find(R.id.buttonBackToSketch), find(R.id.buttonSave), find(R.id.buttonShare),
                find(R.id.video), find(R.id.buttonPlayVideo), find(R.id.image), find(R.id.nativeAdView)
            )
        }
    }
}
