/*
 * Inflates the module onboarding layout and binds its pager, dots, two next buttons, native ad and
 * hint animation. Unlike the ViewBindings-based builders, inflate uses View.requireViewById. That
 * method exists from API level 28 and throws IllegalArgumentException on a missing id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.veltelix.ads.NativeAdView

/**
 * View binding of fragment_onboarding_module_common: the pages, their dots, next, the native ad,
 * and the next button and swipe hint shown around a native ad page.
 */
class FragmentOnboardingModuleCommonBinding(
    private val rootView: View,
    val viewPager: ViewPager2,
    val dotIndicator: DotsIndicator,
    val btnNextModule: Button,
    val nativeAd: NativeAdView,
    val commonNextButton: Button,
    val lottieAnim: LottieAnimationView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnboardingModuleCommonBinding {
            // When attachToParent is true, view is parent, and parent is then also the stored
            // root.
            val view = inflater.inflate(R.layout.fragment_onboarding_module_common, parent, attachToParent)
            // Each lookup names its type explicitly, so a found view of another class throws
            // ClassCastException.
            return FragmentOnboardingModuleCommonBinding(
                view, view.requireViewById<ViewPager2>(R.id.viewPager), view.requireViewById<DotsIndicator>(R.id.dotIndicator),
                view.requireViewById<Button>(R.id.btnNextModule), view.requireViewById<NativeAdView>(R.id.nativeAd),
                view.requireViewById<Button>(R.id.commonNextButton), view.requireViewById<LottieAnimationView>(R.id.lottieAnim)
            )
        }
    }
}
