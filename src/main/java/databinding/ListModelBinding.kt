/*
 * Inflates one pack's model screen and binds its back button, title, list, loading view, banner
 * slot and two native ads. The companion's inflate does inflation, lookup and construction in one
 * call. The root stays a plain View, so no root cast can fail.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.veltelix.ads.NativeAdView

/** View binding of fragment_list_model, the models of one pack. */
class ListModelBinding(
    private val rootView: View,
    val buttonBack: ImageView,
    val listModel: RecyclerView,
    val banner: RelativeLayout,
    val nativeAdView: NativeAdView,
    val nativeAdViewCL: NativeAdView,
    val textviewTitle: TextView,
    val layoutLoading: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListModelBinding {
            // With attachToParent true, the inflater returns parent, which becomes the stored root
            // and the base for the searches.
            val view = inflater.inflate(R.layout.fragment_list_model, parent, attachToParent)
            // Missing ids raise NullPointerException with the resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Argument order must match the constructor, and layoutLoading is plain View, so a
            // swap would not be caught.
            return ListModelBinding(
                view, find(R.id.buttonBack), find(R.id.listModel), find(R.id.banner), find(R.id.nativeAdView),
                find(R.id.nativeAdViewCL), find(R.id.textviewTitle), find(R.id.layoutLoading)
            )
        }
    }
}
