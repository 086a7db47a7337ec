/*
 * Shows a full-screen native ad as one page of the onboarding pager. inflateBinding builds the
 * binding by hand and checks each required child view, onResume loads the ad and logs a screen
 * view, and the fragment subscribes to EventBus page-change events between onViewCreated and
 * onDestroy. When the pager moves to a page that is not the ad page, callbacks queued on
 * mainHandler are cleared.
 */
package onboarding2

import analytics.AnalyticsBuilder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseViewBindingFragment
import callbacks.FragmentCallback
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.FragmentNativeFullBinding
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import extensions.loadNativeAd
import observer.ObserverAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.listcategory.FragmentLazyGetter
import app.listcategory.FragmentViewModelProvider
import support.ViewFinder

class NativeAdOnboardingFragment :
    BaseViewBindingFragment<FragmentNativeFullBinding>() {

    /**
     * The lazy uses LazyThreadSafetyMode.NONE, which has no locking, so it must be first read on
     * one thread only, here the main thread from observeViewModel.
     */
    val viewModel =
        lazy(LazyThreadSafetyMode.NONE, FragmentViewModelProvider(this, FragmentLazyGetter(this, 23), null, 14)) as Lazy<ai.OnboardingViewModel>
    /**
     * The handler is bound to the main looper, and its queued callbacks are dropped both on page
     * change and in onDestroy.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun inflateBinding(): ViewBinding {
        // The view is inflated with no parent and not attached, so layout params from the root
        // element are not applied until the pager adds the view.
        val view = layoutInflater.inflate(R.layout.fragment_native_full_common, null, false)
        // missingId holds the ID checked last, so the exception names the first view that is
        // absent. For example, if shimmerView exists but cta does not, missingShimmerId is
        // R.id.cta when the lookup fails.
        var missingId = R.id.nativeAdView
        val nativeAdView = ViewFinder.findChildViewById(R.id.nativeAdView, view) as NativeAdView?
        if (nativeAdView != null) {
            missingId = R.id.shimmerView
            val shimmerView = ViewFinder.findChildViewById(R.id.shimmerView, view)
            if (shimmerView != null) {
                var missingShimmerId = R.id.ad_notification_view
                val adNotificationView =
                    ViewFinder.findChildViewById(R.id.ad_notification_view, shimmerView) as ShimmerFrameLayout?
                if (adNotificationView != null) {
                    missingShimmerId = R.id.body
                    if ((ViewFinder.findChildViewById(R.id.body, shimmerView) as TextView?) != null) {
                        missingShimmerId = R.id.cta
                        val cta = ViewFinder.findChildViewById(R.id.cta, shimmerView) as ShimmerFrameLayout?
                        if (cta != null) {
                            missingShimmerId = R.id.icon
                            val icon = ViewFinder.findChildViewById(R.id.icon, shimmerView) as ImageView?
                            if (icon != null) {
                                missingShimmerId = R.id.primary
                                if ((ViewFinder.findChildViewById(R.id.primary, shimmerView) as TextView?) != null) {
                                    // The lambda is the binding's getRoot, so the cast to
                                    // ConstraintLayout runs only when the root is requested, not
                                    // here.
                                    val shimmerBinding = ViewBinding { shimmerView as ConstraintLayout }
                                    return FragmentNativeFullBinding(view as FrameLayout, nativeAdView, shimmerBinding)
                                }
                            }
                        }
                    }
                }
                // This is reached when shimmerView exists but one of the five views checked inside
                // it is missing.
                val resourceName = shimmerView.resources.getResourceName(missingShimmerId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
        // This is reached when nativeAdView or shimmerView itself is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun observeViewModel() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get a second one.
        viewModel.value.adState.observe(
            viewLifecycleOwner,
            ObserverAdapter(13, FragmentCallback(this, 8))
        )
    }

    override fun setupViews() {}

    /**
     * Unregistering happens in onDestroy, not onDestroyView, so the one registration lasts across
     * view recreation while the fragment stays alive.
     */
    override fun onDestroy() {
        super.onDestroy()
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this)) eventBus.unregister(this)
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * MAIN delivery runs the handler on the main thread, the same thread that owns mainHandler and
     * the fragment's context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnOnboardingItemChange?) {
        // A fragment that is not attached has no context, and such events are ignored.
        context?.let {
            // "advertisement" is the itemType OnboardingItemsProvider gives to the inserted ad
            // page. A null event also has a null itemType and goes to the else branch.
            when (event?.itemType) {
                "advertisement" -> {}
                else -> mainHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // binding is non-null here because onResume runs after onViewCreated and before the view
        // is destroyed.
        val nativeAdView = binding!!.nativeAdView
        // The ad is requested on every resume, so returning to this page or to the app starts a
        // new load.
        loadNativeAd(nativeAdView, "native_onboard_full")

        val context = requireContext()
        val screenName = NativeAdOnboardingFragment::class.java.simpleName
        val analytics = AnalyticsBuilder(context).build().tracker()
        analytics.logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Register for onboarding page changes only once.
        val eventBus = EventBus.getDefault()
        // EventBus.register throws if the subscriber is already registered, and onViewCreated runs
        // again whenever the view is recreated.
        if (!eventBus.isRegistered(this)) eventBus.register(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
