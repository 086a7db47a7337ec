/*
 * Inflates fragment_camera and collects its eleven child views into typed fields; the local find
 * looks each id up under the inflated view and throws a NullPointerException with the resource
 * name when one is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R

/** View binding of fragment_camera: the camera picture, its controls and the captured photo. */
class CameraBinding(
    private val rootView: View,
    val previewView: PreviewView,
    val buttonBack: ImageView,
    val layoutTakePhoto: View,
    val buttonCapture: View,
    val buttonFlash: View,
    val buttonSwitch: View,
    val imageCapturedPhoto: ImageView,
    val layoutDone: View,
    val buttonDone: View,
    val buttonCancel: View,
    val layoutLoading: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CameraBinding {
            // With attachToParent true, inflate returns the parent rather than the layout's root,
            // so the lookups and rootView would use the parent.
            val view = inflater.inflate(R.layout.fragment_camera, parent, attachToParent)
            // T is inferred from each constructor parameter, so a view of another class at one of
            // these ids fails with a ClassCastException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return CameraBinding(
                view, find(R.id.previewView), find(R.id.buttonBack), find(R.id.layoutTakePhoto), find(R.id.buttonCapture),
                find(R.id.buttonFlash), find(R.id.buttonSwitch), find(R.id.imageCapturedPhoto), find(R.id.layoutDone),
                find(R.id.buttonDone), find(R.id.buttonCancel), find(R.id.layoutLoading)
            )
        }
    }
}
