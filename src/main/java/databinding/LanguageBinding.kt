package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.veltelix.ads.NativeAdView

/**
 * View binding of fragment_language_common: the banner slot, the next button, the native ad with
 * its shimmer, the language list and the toolbar.
 */
class LanguageBinding(
    private val rootView: FrameLayout,
    val banner: RelativeLayout,
    val btnNext: AppCompatButton,
    val shimmerAd: ShimmerAdBinding,
    val nativeAd: NativeAdView,
    val rvLanguage: RecyclerView,
    val toolbar: ToolbarBinding
) : ViewBinding {
    override fun getRoot(): View = rootView
}
