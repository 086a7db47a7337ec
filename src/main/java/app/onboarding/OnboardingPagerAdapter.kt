/*
 * Supplies ViewPager2 with one fragment per OnboardingItem, chosen by the item's type string. An
 * "advertisement" item gets a native-ad fragment and receives only a layout resource int. Any
 * other type, including null, gets an image fragment with the whole item passed as a parcelable.
 */
package app.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norridor.data.model.OnboardingItem
import onboarding2.NativeAdOnboardingFragment
import onboarding2.OnboardingImageFragment

/** The module onboarding's pages. */
class OnboardingPagerAdapter(fragment: Fragment, @JvmField val items: List<OnboardingItem>)
    : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = items.size
    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        return when(item.type) {
            "image" -> {
                OnboardingImageFragment().apply {
                    arguments = Bundle().apply { putParcelable("ONBOARDING_ITEM", item) }
                }
            }
            "advertisement" -> {
                NativeAdOnboardingFragment().apply {
                    // A missing layoutMediumNative is passed on as 0.
                    arguments = Bundle().apply { putInt("BUNDLE_NATIVE_RES ", item.layoutMediumNative ?: 0) }
                }
            }
            else -> OnboardingImageFragment().apply {
                arguments = Bundle().apply { putParcelable("ONBOARDING_ITEM", item) }
            }
        }
    }
}
