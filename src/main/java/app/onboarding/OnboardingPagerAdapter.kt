package app.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.norridor.data.model.OnboardingItem
import onboarding2.NativeAdOnboardingFragment
import onboarding2.OnboardingImageFragment

class OnboardingPagerAdapter(fragment: Fragment, @JvmField val items: List<OnboardingItem>)
    : h4.f_2(fragment) {
    override fun getItemCount(): Int = items.size
    override fun c(position: Int): Fragment {
        val item = items[position]
        return when(item.type) {
            "image" -> {
                OnboardingImageFragment().apply {
                    arguments = Bundle().apply { putParcelable("ONBOARDING_ITEM", item) }
                }
            }
            "advertisement" -> {
                NativeAdOnboardingFragment().apply {
                    arguments = Bundle().apply { putInt("BUNDLE_NATIVE_RES ", item.nativeAdsLayoutRes) }
                }
            }
            else -> OnboardingImageFragment().apply {
                arguments = Bundle().apply { putParcelable("ONBOARDING_ITEM", item) }
            }
        }
    }
}
