/*
 * Runs an onboarding screen whose title and description sit outside the pager and are refreshed on
 * each page selection. A repeating runnable on a main-looper handler advances the pager and wraps
 * back to the first page, and onDestroy removes it. A native ad slot is shown at once if a
 * native_onboard ad can show. Otherwise a shimmer is shown while the ad loads. Before each use,
 * AdManager.instance is created if it is missing. The next button navigates to the start screen
 * from any page.
 */
package com.norridor.ui.fragment.onboarding_v2

import app.onboarding.OnboardingPagerAdapter
import app.ads2.AdManager
import analytics.AnalyticsBuilder
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import onboarding2.CommonOnBoardingModuleFragmentArgs
import base.BaseFragment
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.c_2
import androidx.core.os.bundleOf
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import databinding.FragmentOnboardingV2Binding
import navigation.NavigationListener
import repository.AdRepository
import app.util.ViewUtils

class CommonOnboardingV2Fragment : BaseFragment<FragmentOnboardingV2Binding>() {

    private var listener: NavigationListener? = null
    private lateinit var onboardingPagerAdapter: OnboardingPagerAdapter
    private val args: CommonOnBoardingModuleFragmentArgs by navArgs()
    private val config: OnboardingConfig by lazy { provideConfig() }
    /**
     * Holds a color resource id, which is later resolved with getColorStateList to tint the next
     * button.
     */
    private val backgroundColor by lazy {
        provideConfig().buttonNextColor
    }

    @get:JvmName("onboardingItemsValue")
    private val onboardingItems by lazy {
        provideConfig().onboardingItems
    }
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds the index the auto-swipe runnable last moved to. Page selections do not update it, so
     * each tick continues from this value.
     */
    private var currentPage = 0

    override fun setupViews() {

        c_2.l0(this, "common_onboard_module_show", null)

        // Falls back to 5 seconds when there is no common onboarding config or no value is set.
        val timeSwipePage = AdRepository.instance().commonOnboardingConfig?.timeSwipePage ?: 5

        onboardingPagerAdapter = OnboardingPagerAdapter(this, getOnboardingItems())

        // Setup ViewPager2
        binding.viewPager.adapter = onboardingPagerAdapter
        binding.dotIndicator.setViewPager2(binding.viewPager)

        showItem(0)
        // For example, 5 seconds becomes 5000 ms, which is used for both the first delay and each
        // later repost.
        val swipeDelay = timeSwipePage * 1000L
        // Swipes to the next page automatically
        handler.postDelayed(object : Runnable {
            override fun run() {
                // Once the view is gone the runnable returns without reposting, which ends the
                // loop.
                if (view == null) return
                // With 3 items the index goes 0, 1, 2, 0. With no items the test fails, so the
                // index stays 0.
                currentPage = if (currentPage + 1 < getOnboardingItems().size) currentPage + 1 else 0
                binding.viewPager.currentItem = currentPage
                handler.postDelayed(this, swipeDelay)
            }
        }, swipeDelay)

        // If the id cannot be resolved, the exception is printed and the button keeps its default
        // tint.
        try {
            binding.btnNextModule.backgroundTintList = ContextCompat.getColorStateList(requireContext(), backgroundColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val context = requireContext()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        val adManager = AdManager.instance!!
        // The ad container stays visible if either the onboarding placement or the backup
        // placement is ready.
        if (adManager.canShow("native_onboard") || adManager.canShow("native_backup")) {
            ViewUtils.show(binding.nativeAd)
        } else {
            ViewUtils.hide(binding.nativeAd)
        }

        // Listen page changing
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reads currentItem rather than the position argument, and both name the newly
                // selected page.
                showItem(binding.viewPager.currentItem)
            }
        })

        binding.btnNextModule.setOnClickListener {
            listener?.navigateTo(
                CommonOnboardingV2FragmentDirections.actionCommonOnBoardingV2FragmentToStartScreenFragment(
                    args.onboardingConfig
                )
            )
        }

        if (AdManager.instance == null) {
            AdManager.instance = AdManager(requireContext())
        }
        // Logs success or failure depending only on whether native_onboard can show at this
        // moment.
        if (AdManager.instance!!.canShow("native_onboard")) {
            c_2.l0(this, "onboard_native_success", null)
        } else {
            c_2.l0(this, "onboard_native_fail", null)
        }

        // Native
        val hostActivity = requireActivity()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(hostActivity)
        }
        val nativeAdManager = AdManager.instance!!
        // Ready case: show the ad and hide the shimmer. Otherwise the shimmer stays up until the
        // load callback.
        if (nativeAdManager.canShow("native_onboard")) {
            nativeAdManager.showNativeAd(this, "native_onboard", binding.nativeAd)
            ViewUtils.show(binding.nativeAd)
            ViewUtils.hide(binding.commonShimmerLayout.root)
        } else {
            ViewUtils.show(binding.commonShimmerLayout.root)
            nativeAdManager.loadAd(requireActivity(), "native_onboard") {
                val isLoaded = nativeAdManager.canShow("native_onboard")
                if (isLoaded) {
                    nativeAdManager.showNativeAd(this, "native_onboard", binding.nativeAd)
                    ViewUtils.show(binding.nativeAd)
                }
                // The shimmer is hidden whether or not the load produced a showable ad.
                ViewUtils.hide(binding.commonShimmerLayout.root)
            }
        }

        c_2.R(this) { }
    }

    private fun getOnboardingItems(): List<OnboardingItem> {
        return onboardingItems
    }

    private fun showItem(position: Int) {
        // A position outside the list leaves both texts unchanged.
        val item = onboardingItems.getOrNull(position) ?: return
        // A null title resource clears the text instead of keeping the previous page's title.
        binding.textPrimary.text = item.title?.let { getString(it) }
        binding.description.text = item.description?.let { getString(it) }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentOnboardingV2Binding {
        // Inflates with the fragment's own layoutInflater and no parent, leaving attachment to the
        // base class.
        return FragmentOnboardingV2Binding.inflate(layoutInflater, null, false)
    }

    override fun isConfigEnabled(): Boolean {
        return config.isHideStatusBar
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements NavigationListener is kept, so without one the next button
        // has no effect.
        if (context is NavigationListener) listener = context
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing with null removes the pending auto-swipe runnable.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        val screenName = javaClass.simpleName
        AnalyticsBuilder(requireContext()).build().tracker()
            .logEvent(bundleOf("screen_name" to screenName, "screen_class" to screenName), "screen_view")
    }
}
