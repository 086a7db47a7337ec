/*
 * Inflates the language settings screen and binds its toolbar, back and submit views, language
 * list and native ad. The companion's inflate inflates, looks up and constructs, in that order. A
 * missing child stops it before any binding exists.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.veltelix.ads.NativeAdView

/**
 * View binding of fragment_setting_language: the toolbar with back, submit beside it, the list and
 * the ad.
 */
class FragmentSettingLanguageBinding(
    private val rootView: LinearLayout,
    val toolbarFromOnboard: View,
    val buttonBack: View,
    val buttonSubmit: View,
    val recyclerViewLanguage: RecyclerView,
    val nativeAdView: NativeAdView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingLanguageBinding {
            // If attachToParent is true, the returned view is parent, so the LinearLayout cast
            // below applies to parent.
            val view = inflater.inflate(R.layout.fragment_setting_language, parent, attachToParent)
            // Missing ids throw NullPointerException with the resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // toolbarFromOnboard, buttonBack and buttonSubmit are plain View, so the compiler does
            // not check their order against each other.
            return FragmentSettingLanguageBinding(
                view as LinearLayout, find(R.id.toolbarFromOnboard), find(R.id.buttonBack), find(R.id.buttonSubmit),
                find(R.id.recyclerViewLanguage), find(R.id.nativeAdView)
            )
        }
    }
}
