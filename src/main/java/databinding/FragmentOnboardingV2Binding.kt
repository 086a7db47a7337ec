/*
 * Inflates the second onboarding layout and binds the pager, dots, button, native ad, shimmer
 * wrapper and the two text views for the current page. inflate builds everything in one pass. Any
 * missing id stops construction with requireViewById's IllegalArgumentException, and that method
 * needs API level 28.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.veltelix.ads.NativeAdView

/**
 * View binding of fragment_onboarding_v2: the pages with their dots, the current page's title and
 * description, the button, and the native ad with its shimmer.
 */
class FragmentOnboardingV2Binding(
    private val rootView: View,
    val viewPager: ViewPager2,
    val dotIndicator: DotsIndicator,
    val btnNextModule: Button,
    val nativeAd: NativeAdView,
    val commonShimmerLayout: ShimmerAdBinding,
    val textPrimary: TextView,
    val description: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnboardingV2Binding {
            // With attachToParent true this is parent, so parent becomes the stored root.
            val view = inflater.inflate(R.layout.fragment_onboarding_v2, parent, attachToParent)
            // The shimmer field is not a raw view. The found ShimmerFrameLayout is wrapped in a
            // ShimmerAdBinding here, so callers go through that wrapper.
            return FragmentOnboardingV2Binding(
                view, view.requireViewById<ViewPager2>(R.id.viewPager), view.requireViewById<DotsIndicator>(R.id.dotIndicator),
                view.requireViewById<Button>(R.id.btnNextModule), view.requireViewById<NativeAdView>(R.id.nativeAd),
                ShimmerAdBinding(view.requireViewById<com.facebook.shimmer.ShimmerFrameLayout>(R.id.commonShimmerLayout)),
                view.requireViewById<TextView>(R.id.textPrimary), view.requireViewById<TextView>(R.id.description)
            )
        }
    }
}
