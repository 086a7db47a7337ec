/*
 * Holds the pack catalogue's root and eleven child views, including the import choices, a loading
 * view, two native ads and the scrolling list. There is no factory here, so the caller looks up
 * every argument and orders it.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.veltelix.ads.NativeAdView

/** View binding of fragment_list_category, the pack catalogue screen. */
class ListCategoryBinding(
    private val rootView: ConstraintLayout,
    val banner: RelativeLayout,
    val buttonBack: ImageView,
    val buttonFromDevice: LinearLayout,
    val buttonFromWebBrower: LinearLayout,
    val buttonTryNow: TextView,
    val layoutImport: LinearLayout,
    val loadingView: LinearLayout,
    val nativeAdView: NativeAdView,
    val nativeAdViewCL: NativeAdView,
    val nestedScrollView: NestedScrollView,
    val recyclerViewSketch: RecyclerView
) : ViewBinding {
    /**
     * Widens the root to View, so callers that need ConstraintLayout must cast.
     */
    override fun getRoot(): View = rootView
}
