/*
 * Holds the onboarding screen's pager and its two next controls, which are different widget types.
 * It also holds the swipe guide animation with its text, an indicator area and a native ad. The
 * caller provides every view.
 */
package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.veltelix.ads.NativeAdView

/**
 * View binding of fragment_onboarding: the pages, the next buttons, the swipe guide and the ad.
 */
class OnboardingBinding(
    private val rootView: ConstraintLayout,
    val buttonNext2: MaterialButton,
    val buttonNext3: MaterialTextView,
    val gifGuildOnboard: LottieAnimationView,
    val layoutIndicator2: ConstraintLayout,
    val nativeAdView: NativeAdView,
    val textGuildOnboard: TextView,
    val viewPager: ViewPager2
) : ViewBinding {
    /**
     * Returns the ConstraintLayout root without widening it.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
