package callbacks

import ads2.LoadState
import extensions.loadNativeAd
import onboarding2.NativeAdOnboardingFragment

/**
 * An observer step of a fragment. [kind] 8: the onboarding ad page's ad state; once an ad has
 * loaded, the page shows it.
 */
class FragmentCallback(private val fragment: NativeAdOnboardingFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        val binding = fragment.binding ?: return
        if (state == LoadState.SUCCESS) fragment.loadNativeAd(binding.nativeAdView, "native_onboard_full")
    }
}
