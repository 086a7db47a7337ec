/*
 * Gives ViewPager2 one OnboardingFragment for each onboarding page. The page list comes from the
 * lazy items property, so the first call to getItemCount or createFragment builds it.
 */
package app.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.callbacks.FactoryDispatcher
import androidx.viewpager2.adapter.FragmentStateAdapter
import onboard.OnboardPage
import onboarding.OnboardingFragment

class OnboardingPagerAdapter(val fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Built lazily through FactoryDispatcher on first access; both members below cast it to a
     * list, and each entry to OnboardPage.
     */
    private val items by lazy(FactoryDispatcher(this, 14))

    override fun getItemCount(): Int {
        return (items as List<*>).size
    }

    override fun createFragment(position: Int): Fragment {
        val onboardingItem = (items as List<*>)[position] as OnboardPage
        val onboardingFragment: Fragment = OnboardingFragment()
        // Each page's image, both of its texts and its full native ads flag go to the new fragment
        // as arguments under these four keys.
        val bundle = Bundle()
        bundle.putInt("EXTRA_IMAGE", onboardingItem.image)
        bundle.putInt("KEY_PRIMARY_TEXT", onboardingItem.primaryText)
        bundle.putInt("KEY_SECONDARY_TEXT", onboardingItem.secondaryText)
        bundle.putBoolean("KEY_FULL_NATIVE_ADS", onboardingItem.fullNativeAds)
        onboardingFragment.arguments = bundle
        return onboardingFragment
    }

}
