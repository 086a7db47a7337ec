/*
 * Runs a ViewPager2 onboarding screen. setupViews builds the pager adapter over the lazily
 * computed onboarding items, links the dot indicator to the pager, and registers a page-change
 * wrapper whose callback gets this fragment and the first item's medium native layout. The next
 * button moves forward one page at a time and, on the last page, navigates to the start screen
 * through the NavigationListener that onAttach stores and onDetach clears. The config is read
 * lazily and decides whether the status bar is hidden, and onResume logs a screen_view event.
 */
package com.norridor.ui.fragment.onboarding

import app.onboarding.OnboardingPagerAdapter
import analytics.AnalyticsBuilder
import android.content.Context
import android.os.Handler
import androidx.navigation.fragment.navArgs
import app.ads.base.OnboardingCallback
import app.listcategory.FragmentLazyGetter
import app.listcategory.FragmentViewModelProvider
import onboarding2.OnboardingItemsProvider
import pager.OnPageChangeWrapper
import onboarding2.CommonOnBoardingModuleFragmentArgs
import base.BaseFragment
import com.bumptech.glide.c_2
import androidx.core.os.bundleOf
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import com.norridor.ui.OnboardingViewModel
import databinding.FragmentOnboardingModuleCommonBinding
import navigation.NavigationListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CommonOnBoardingModuleFragment : BaseFragment<FragmentOnboardingModuleCommonBinding>() {

    var listener: NavigationListener? = null
    private lateinit var onboardingPagerAdapter: OnboardingPagerAdapter
    val args: CommonOnBoardingModuleFragmentArgs by navArgs()
    val config: OnboardingConfig by lazy { provideConfig() }
    private val onboardingViewModel: OnboardingViewModel by activityViewModel()
    /** The config's pages, with the full-screen native ad page before the last when it is enabled. */
    @get:JvmName("onboardingItemsValue")
    @Suppress("UNCHECKED_CAST")
    val onboardingItems by lazy {
        OnboardingItemsProvider(this, 1).invoke() as List<OnboardingItem>
    }
    val handler = Handler()
    /** The onboarding pages' activity-wide view model, shared with the native ad page. */
    val nativeAdLazy = lazy(LazyThreadSafetyMode.NONE, FragmentViewModelProvider(this, FragmentLazyGetter(this, 23), null, 14))

    override fun setupViews() {
        onboardingPagerAdapter = OnboardingPagerAdapter(this, getOnboardingItems())

        // Setup ViewPager2
        binding.viewPager.adapter = onboardingPagerAdapter
        binding.dotIndicator.setViewPager2(binding.viewPager)

        // Native ad layout of the first onboarding item, if there is one
        val nativeLayoutRes =
            if (getOnboardingItems().isNotEmpty()) getOnboardingItems().first().layoutMediumNative else null

        // Listen page changing: OnboardingCallback sets the buttons, the dots and each page's native ad
        binding.viewPager.registerOnPageChangeCallback(
            OnPageChangeWrapper(OnboardingCallback(0, this, nativeLayoutRes), { }, { }, binding.viewPager)
        )

        binding.btnNextModule.setOnClickListener {
            // With 4 items, indices 0 to 2 advance one page and index 3 navigates, so the last
            // page always leads out.
            if (binding.viewPager.currentItem < getOnboardingItems().size - 1) {
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
            } else {
                // If no NavigationListener was attached, the safe call makes this click do
                // nothing.
                listener?.navigateTo(
                    CommonOnBoardingModuleFragmentDirections.actionCommonOnBoardingModuleFragmentToStartScreenFragment(
                        args.onboardingConfig
                    )
                )
            }
        }

        c_2.R(this) { }
    }

    fun getOnboardingItems(): List<OnboardingItem> {
        return onboardingItems
    }

    /**
     * True selects the title_started label and false selects title_next, so a caller passes
     * whether the shown page is the last.
     */
    fun setNextButtonText(isLast: Boolean) {
        if (isLast) {
            binding.btnNextModule.text = getString(R.string.title_started)
        } else {
            binding.btnNextModule.text = getString(R.string.title_next)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentOnboardingModuleCommonBinding {
        // Inflates with the fragment's own layoutInflater and no parent, leaving attachment to the
        // base class.
        return FragmentOnboardingModuleCommonBinding.inflate(layoutInflater, null, false)
    }

    override fun isConfigEnabled(): Boolean {
        // The first call here triggers the lazy config lookup.
        return config.isHideStatusBar
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements NavigationListener is kept, otherwise the listener stays
        // null.
        if (context is NavigationListener) listener = context
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message on this handler, so nothing
        // queued on it runs after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // The runtime class's simple name is used as both the screen name and the screen class.
        val screenName = javaClass.simpleName
        AnalyticsBuilder(requireContext()).build().tracker()
            .logEvent(bundleOf("screen_name" to screenName, "screen_class" to screenName), "screen_view")
    }
}
