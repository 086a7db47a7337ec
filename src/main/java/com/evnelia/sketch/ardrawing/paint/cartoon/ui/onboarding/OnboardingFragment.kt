/*
 * Runs the onboarding flow as a ViewPager2 of pages from OnboardingPagerAdapter, with a
 * page-change transformer driven by the pager's inner layout manager. Both next controls share
 * onClick: before the last page they log a continue event and advance one page, and on the last
 * page they log start and ask MainActivity for its full-start ad. Back finishes the activity
 * instead of paging back. setGuideVisible lets other code show or hide the guide animation and its
 * text together.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.g1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.adapter.OnboardingPagerAdapter
import base.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import databinding.OnboardingBinding
import onboarding.OnboardingPageTransformer
import util.BoundTransformer
import extensions.addBackPressedCallback
import extensions.logEvent

class OnboardingFragment : BaseFragment<OnboardingBinding>(), View.OnClickListener {

    /**
     * Null until setupViews runs; onClick treats a null adapter as not being on the last page.
     */
    var pagerAdapter: OnboardingPagerAdapter? = null

    val pageFlags = BooleanArray(4) { true }

    /**
     * Checks eight views in order, from buttonNext2 through viewPager; constraintLayout2 only has
     * to exist and is not kept in the binding, and the root is cast to ConstraintLayout only once
     * all are found.
     */
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): OnboardingBinding {
        val view = inflater.inflate(R.layout.fragment_onboarding, group, false)
        // Tracks the id of the first view missing from the layout
        var id = R.id.buttonNext2
        val buttonNext2 = ViewBindings.findChildViewById<View>(view, R.id.buttonNext2) as MaterialButton?
        if (buttonNext2 != null) {
            id = R.id.buttonNext3
            val buttonNext3 = ViewBindings.findChildViewById<View>(view, R.id.buttonNext3) as MaterialTextView?
            if (buttonNext3 != null) {
                id = R.id.constraintLayout2
                if (ViewBindings.findChildViewById<View>(view, R.id.constraintLayout2) as ConstraintLayout? != null) {
                    id = R.id.gifGuildOnboard
                    val gifGuildOnboard =
                        ViewBindings.findChildViewById<View>(view, R.id.gifGuildOnboard) as LottieAnimationView?
                    if (gifGuildOnboard != null) {
                        id = R.id.layoutIndicator2
                        val layoutIndicator2 =
                            ViewBindings.findChildViewById<View>(view, R.id.layoutIndicator2) as ConstraintLayout?
                        if (layoutIndicator2 != null) {
                            id = R.id.nativeAdView
                            val nativeAdView = ViewBindings.findChildViewById<View>(view, R.id.nativeAdView) as NativeAdView?
                            if (nativeAdView != null) {
                                id = R.id.textGuildOnboard
                                val textGuildOnboard =
                                    ViewBindings.findChildViewById<View>(view, R.id.textGuildOnboard) as TextView?
                                if (textGuildOnboard != null) {
                                    id = R.id.viewPager
                                    val viewPager = ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager2?
                                    if (viewPager != null) {
                                        return OnboardingBinding(
                                            view as ConstraintLayout, buttonNext2, buttonNext3, gifGuildOnboard,
                                            layoutIndicator2, nativeAdView, textGuildOnboard, viewPager
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id names the first lookup that failed; for example, a layout without nativeAdView
        // gives a message naming R.id.nativeAdView.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {

        logEvent("onboarding_show", null)

        pagerAdapter = OnboardingPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        // ViewPager2 keeps its RecyclerView as its first child; that RecyclerView's
        // LinearLayoutManager goes to the transformer, and the casts throw if that structure
        // differs.
        val pages = (binding.viewPager.getChildAt(0) as RecyclerView).layoutManager as LinearLayoutManager
        binding.viewPager.registerOnPageChangeCallback(OnboardingPageTransformer(pages).apply { host = BoundTransformer(g1_2()) })

        // Both controls use the same onClick, so the button and the text advance the pager in the
        // same way.
        binding.buttonNext2.setOnClickListener(this)
        binding.buttonNext3.setOnClickListener(this)
        // Back closes the whole activity rather than stepping to the previous page.
        addBackPressedCallback { activity?.finish() }
    }

    fun setGuideVisible(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden views take up no layout space.
        binding.gifGuildOnboard.visibility = if (show) View.VISIBLE else View.GONE
        binding.textGuildOnboard.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View?) {
        // The clicked view is ignored; only the pager position decides the branch.
        val currentPos = binding.viewPager.currentItem
        val adapter = pagerAdapter
        // The last page is itemCount - 1; with 4 pages that is index 3. There the start event is
        // logged and the full-start ad shown, then home. With no adapter the continue branch
        // always runs.
        if (adapter != null && binding.viewPager.currentItem == adapter.itemCount - 1) {
            logEvent("onboarding_click_start", null)
            (requireActivity() as MainActivity).showFullStartAd()
        } else {
            // The event carries the index before the move, so a click on page 1 logs
            // onboarding_click_continue_1 and then shows page 2.
            logEvent("onboarding_click_continue_$currentPos", null)
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
        }
    }
}
