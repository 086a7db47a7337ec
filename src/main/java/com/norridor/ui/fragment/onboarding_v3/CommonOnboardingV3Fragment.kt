/*
 * Shows a four-page onboarding ViewPager2: one video page and three image pages. setupPager reads
 * remote config from AdRepository, namely an auto-advance delay in seconds and whether swiping
 * stops on the last page. It then sets the adapter, can start a main-thread Handler loop that
 * moves one page forward per delay, and registers a page-change callback that records currentIndex
 * and turns user input on or off. onAttach picks up a NavigationListener host, and onDetach drops
 * it and clears all pending handler callbacks, which ends the auto-advance loop.
 */
package com.norridor.ui.fragment.onboarding_v3

import onboarding.BaseOnboardingFragment
import adapters.OnboardingPagerAdapter
import com.norridor.ui.OnboardingViewModel
import pager.OnPageChangeWrapper
import androidx.fragment.app.viewModels
import support.ViewFinder
import repository.AdRepository
import com.bumptech.glide.c_2
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.viewpager2.widget.ViewPager2
import com.norridor.R
import navigation.NavigationListener
import bindings.CommonOnboardingV3Binding

class CommonOnboardingV3Fragment : BaseOnboardingFragment<CommonOnboardingV3Binding>() {

    /**
     * Set in onAttach only when the host implements the interface; cleared in onDetach.
     */
    var listener: NavigationListener? = null
    lateinit var onboardingPagerAdapter: OnboardingPagerAdapter
    /**
     * Updated by the page-change callback on each page selection.
     */
    var currentIndex: Int = 0

    /**
     * Passing this as owner scopes the view model to this fragment rather than its activity.
     */
    private val viewModel by viewModels<OnboardingViewModel>(ownerProducer = { this })

    private val onboardingConfigLazy = lazy {
        getDefaultOnboardConfig()
    }

    private val blockSwipeLazy = lazy(LazyThreadSafetyMode.NONE) {
        AdRepository.getConfig().commonOnboardingConfig?.blockSwipeInLastScreen ?: true
    }

    private val swipeTimeLazy = lazy(LazyThreadSafetyMode.NONE) {
        AdRepository.getConfig().commonOnboardingConfig?.timeSwipePage ?: 0
    }

    /**
     * Lazy because getString needs an attached context; the list is built on first access and then
     * reused.
     */
    private val pageList = lazy {
        listOf(
            OnboardPage(
                videoRes = R.raw.ob_video1,
                title = getString(R.string.transform_your_dreams),
                subTitle = getString(R.string.ai_aided_drawing_companion)
            ),
            OnboardPage(
                imageRes = R.drawable.img_onboard_feature1,
                title = getString(R.string.trace_drawings),
                subTitle = getString(R.string.display_guides_to_help_you_trace_sketch_on_paper)
            ),
            OnboardPage(
                imageRes = R.drawable.img_onboard_feature2,
                title = getString(R.string.copy_eyes_draw),
                subTitle = getString(R.string.create_eye_sketches_illuminating_your_artwork)
            ),
            OnboardPage(
                imageRes = R.drawable.img_onboard_feature3,
                title = getString(R.string.manga_to_live),
                subTitle = getString(R.string.discover_your_manga_inner_transform_like_magic)
            )
        )
    }

    /**
     * Bound to the main looper so the auto-advance runnable touches the pager on the UI thread;
     * onDetach clears it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun createBinding(): CommonOnboardingV3Binding {
        val view = layoutInflater.inflate(R.layout.fragment_common_onboarding_v3, null, false)
        val viewPager = ViewFinder.findChildViewById(R.id.viewPager, view) as ViewPager2?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.viewPager))
            )
        return CommonOnboardingV3Binding(view as ConstraintLayout, viewPager)
    }

    override fun isSwipeBlocked(): Boolean {
        // Uses the default config's blockSwipe, not the remote blockSwipeInLastScreen value that
        // setupPager reads.
        return onboardingConfigLazy.value.blockSwipe
    }

    override fun setupPager() {

        // The config value is in seconds: for example, 3 becomes 3000 ms. A missing config or 0
        // gives 0, which skips auto-advance.
        val swipeDelayMillis = (AdRepository.getConfig().commonOnboardingConfig?.timeSwipePage ?: 0) * 1_000L

        // With no onboarding config, swiping is blocked on the last page by default.
        val blockSwipeInLastScreen =
            AdRepository.getConfig().commonOnboardingConfig?.blockSwipeInLastScreen
                ?: true

        c_2.l0(this, "common_onboard_module_show", null)
        c_2.R(this) { }

        val pageList = getPageList()
        onboardingPagerAdapter = OnboardingPagerAdapter(this, pageList)

        binding!!.viewPager.adapter = onboardingPagerAdapter

        if (swipeDelayMillis > 0) {
            // Advances to the next page after the configured delay, then schedules itself again
            mainHandler.postDelayed(object : Runnable {
                override fun run() {
                    // Once the view is gone the binding is null, so the loop stops without
                    // rescheduling.
                    val screenPager = binding?.viewPager ?: return
                    val currentItem = screenPager.currentItem
                    // Example with 4 pages: the loop moves 0→1→2→3, and at 3 the test 3 < 3 fails,
                    // so nothing is posted again.
                    if (currentItem < onboardingPagerAdapter.itemCount - 1) {
                        screenPager.setCurrentItem(currentItem + 1, true)
                        mainHandler.postDelayed(this, swipeDelayMillis)
                    }
                }
            }, swipeDelayMillis)
        }

        val viewPager = binding!!.viewPager
        val onPageChange = OnPageChangeWrapper(
            { position: Int ->
                currentIndex = position

                val isLastPage = currentIndex == onboardingPagerAdapter.itemCount - 1
                val shouldBlockSwipe = blockSwipeInLastScreen

                /**
                 * Khi blockSwipeInLastScreen = true:
                 * - reset khi tud ang là trang cuoi va chua can block
                 * - block khi o trang cuoi va can block
                 * - reset tai cac vi tri khac
                 */

                val shouldReset = (isLastPage && !shouldBlockSwipe) || !isLastPage
                // Example with blocking on and 4 pages: positions 0–2 enable swiping and position
                // 3 disables it; with blocking off, swiping is always enabled.
                binding!!.viewPager.isUserInputEnabled = shouldReset
            },
            { },
            { },
            viewPager
        )
        viewPager.registerOnPageChangeCallback(onPageChange)
    }

    private fun getPageList(): List<OnboardPage> {
        return pageList.value
    }

    override fun observeState() {
        // Each state is collected and ignored; collection lasts for the fragment's lifecycle
        // scope.
        lifecycleScope.launch {
            viewModel.state.collect { newState ->
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements NavigationListener; otherwise it stays
        // null.
        if (context is NavigationListener) {
            this.listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
        // Removing every callback and message stops an auto-advance runnable that is still pending
        // after detach.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
