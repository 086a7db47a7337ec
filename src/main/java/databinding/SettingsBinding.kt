/*
 * Inflates fragment_settings and gathers its back button, tap text, settings rows and native ad
 * view into one object, so a screen reads them as fields instead of looking each one up. The
 * companion's inflate is the entry point: it inflates the layout, resolves every id from the
 * inflated view, then builds the binding, and getRoot returns the LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.veltelix.ads.NativeAdView

/**
 * View binding of fragment_settings: the back button, the settings rows and the ad.
 */
class SettingsBinding(
    private val rootView: LinearLayout,
    val buttonBack: ImageView,
    val tvTap: TextView,
    val buttonShare: View,
    val buttonRate: View,
    val buttonLanguage: View,
    val buttonFeedback: View,
    val buttonPolicy: View,
    val buttonTermOfUse: View,
    val buttonCmp: View,
    val nativeAdView: NativeAdView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsBinding {
            val view = inflater.inflate(R.layout.fragment_settings, parent, attachToParent)
            // Resolves each id from the inflated view; a missing id throws at once with the
            // layout's full resource name instead of leaving a null field.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The cast throws ClassCastException if the inflated root is not a LinearLayout, and
            // the arguments must stay in constructor order.
            return SettingsBinding(
                view as LinearLayout, find(R.id.buttonBack), find(R.id.tvTap), find(R.id.buttonShare),
                find(R.id.buttonRate), find(R.id.buttonLanguage), find(R.id.buttonFeedback),
                find(R.id.buttonPolicy), find(R.id.buttonTermOfUse), find(R.id.buttonCmp), find(R.id.nativeAdView)
            )
        }
    }
}
