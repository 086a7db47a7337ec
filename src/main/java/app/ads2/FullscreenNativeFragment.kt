/*
 * Shows a fullscreen native ad inside a fragment and controls when its close button appears. After
 * the view is created, the fragment registers on the event bus, shows a ready ad for the placement
 * key from its arguments or loads one, and posts delayed runnables. Timing comes from the
 * placement's native config. In single mode the countdown starts at once; otherwise it starts when
 * an interstitial-dismiss event arrives. Tapping close posts a fullscreen-dismiss event, finishes
 * the activity and may show an interstitial.
 */
package app.ads2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.applovin.impl.o9_2
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import com.bumptech.glide.c_2
import com.evnelia.sketch.ardrawing.paint.cartoon.R

import bindings.AdBinding

import adconfig.AdItem

import callbacks.FragmentRunnable
import callbacks.SelectorCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullscreenNativeFragment : Fragment(), View.OnClickListener {

    companion object {
        const val PLACEMENT_NONE = 0
    }

    /**
     * Set in `onCreateView`; several methods use `binding!!`, so they must only run after the view
     * has been created.
     */
    var binding: AdBinding? = null
    /**
     * Set when a countdown starts so that `onViewCreated` and `onMessageEvent` together start at
     * most one countdown; cleared when the ad is closed.
     */
    var adShowing = false
    var remainingTimer: AdCountDownTimer? = null
    var closeTimer: RetryCountDownTimer? = null
    /**
     * Main-thread handler for the two close-button runnables; `onDestroy` removes everything
     * posted to it.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    val showCloseButtonRunnable = ConditionalRunnable(0, this)
    val hideCloseButtonRunnable = ConditionalRunnable(1, this)

    fun delayShowCloseButton() {
        if (!isDetached && context != null) {
            // The delay is in seconds; -1, which is also used when the config is missing, means
            // the close buttons are shown at once.
            val delay = getPlacementConfig()?.nativeConfig?.delayShowCloseReloadButton ?: -1
            Log.d("FSN_SHOW_CLOSE_BUTTON::", "delayToShowCloseButtonReload: $delay")
            if (delay > -1) {
                closeTimer?.cancel()
                (binding?.nativeAd as NativeAdView?)?.findViewById<View>(R.id.imageClose)?.visibility = View.INVISIBLE
                (binding?.nativeAd as NativeAdView?)?.findViewById<View>(R.id.overlayButton)?.visibility = View.INVISIBLE
                // Example: a delay of 3 gives a 3000 ms timer. The previous timer is cancelled
                // first so two close timers never run together.
                closeTimer = RetryCountDownTimer(this, delay * 1000L, 0)
                (binding!!.nativeAd as NativeAdView).findViewById<View>(R.id.tvCountDown)?.visibility = View.INVISIBLE
                closeTimer?.start()
            } else {
                showCloseButtons()
            }
        }
    }

    /**
     * Looks up the placement by its key from the arguments; it returns null when there is no key
     * or no loaded config. `requireContext` throws if the fragment is detached.
     */
    fun getPlacementConfig(): AdItem? {
        val context = requireContext()
        val config = AdConfigLoader.getInstance(context).getConfig()
        return config?.adItems?.get(arguments?.getString("BUNDLE_PLACEMENT_KEY") ?: return null)
    }

    /**
     * Returns silently when there is no key or no context; auto-close is only scheduled when
     * `countdownReload` is positive.
     */
    fun scheduleAutoClose() {
        val key = arguments?.getString("BUNDLE_PLACEMENT_KEY") ?: return
        val context = context ?: return
        val config = AdConfigLoader.getInstance(context).getConfig()?.adItems?.get(key)
        val cfg = config?.nativeConfig
        val countdownReload = cfg?.countdownReload ?: 0
        val delayTime = cfg?.delayTime ?: -1
        if (countdownReload > 0) {
            val handlerClose = Handler()
            // Example: `countdownReload` 5 posts the runnable after 5100 ms. The handler is given
            // to a lifecycle observer rather than kept in a field.
            handlerClose.postDelayed(FragmentRunnable(delayTime, this, 9), countdownReload * 1000L + 100)
            lifecycle.addObserver(AutoReleaseHandlerObserver(handlerClose))
        }
    }

    /**
     * Sets this fragment as the close image's click listener, so `onClick` handles the tap, and
     * hides the countdown text.
     */
    fun showCloseButtons() {
        Log.d("FSN_SHOW_CLOSE_BUTTON::", "showCloseButtonV2: ")
        (binding?.nativeAd as NativeAdView?)?.findViewById<View>(R.id.imageClose)?.setOnClickListener(this)
        (binding?.nativeAd as NativeAdView?)?.findViewById<View>(R.id.tvCountDown)?.visibility = View.INVISIBLE
        (binding?.nativeAd as NativeAdView?)?.findViewById<View>(R.id.imageClose)?.visibility = View.VISIBLE
        (binding?.nativeAd as NativeAdView?)?.findViewById<View>(R.id.overlayButton)?.visibility = View.VISIBLE
    }

    /**
     * `adShowing` is set before the config lookup, so even when the config is missing, later calls
     * from `onMessageEvent` skip the countdown.
     */
    fun startCountdown() {
        if (!isDetached && context != null) {
            adShowing = true
            val config = getPlacementConfig()?.nativeConfig ?: return
            val countdownTime = config.countdownTime
            val delayTime = config.delayTime
            val delay = config.delayShowCloseReloadButton
            // The checks are in priority order: a positive `countdownTime` wins, then a remaining
            // delay, then the close-button delay; if all are off, nothing is shown here.
            if (countdownTime > 0) {
                remainingTimer?.cancel()
                // Example: `countdownTime` 5 gives a 6000 ms timer, one second longer than the
                // configured count.
                remainingTimer = AdCountDownTimer(this, delayTime, delay, (countdownTime + 1) * 1000L)
                remainingTimer?.start()
            } else if (delayTime > -1) {
                startRemainingCountdown()
            } else if (delay > -1) {
                delayShowCloseButton()
            }
        }
    }

    fun startRemainingCountdown() {
        if (!isDetached && context != null) {
            val cfg = getPlacementConfig()?.nativeConfig
            // A null config or a `delayTime` of 0 or less skips the timer and shows the close
            // buttons straight away.
            if (cfg != null && cfg.delayTime > 0) {
                closeTimer?.cancel()
                (binding?.nativeAd as NativeAdView?)?.findViewById<View>(R.id.imageClose)?.visibility = View.INVISIBLE
                closeTimer = RetryCountDownTimer(this, cfg.delayTime * 1000L, 1)
                closeTimer?.start()
                (binding!!.nativeAd as NativeAdView).findViewById<View>(R.id.tvCountDown)?.visibility = View.INVISIBLE
                (binding?.nativeAd as NativeAdView?)?.findViewById<View>(R.id.tvRemaining)?.visibility = View.GONE
                (binding?.nativeAd as NativeAdView?)?.findViewById<View>(R.id.layoutRemaining)?.visibility = View.INVISIBLE
                return
            }
            showCloseButtons()
        }
    }

    /**
     * The dismiss event is posted before the activity finishes, so a listening launcher can report
     * the dismissal. Any exception while showing the interstitial is only printed.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.imageClose) {
            EventBus.getDefault().post(OnFullScreenAdDismiss())
            adShowing = false
            activity?.finish()
            try {
                val context = requireContext()
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(context)
                }
                val adManager = AdManager.instance!!
                // If the activity is already gone, nothing is shown.
                adManager.showInterstitialIfNeeded(activity ?: return)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
    }

    /**
     * Inflation fails with a `NullPointerException` naming the resource if the layout lacks the
     * native ad view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_fullscreen_native, container, false)
        val nativeAdView = view.findViewById<NativeAdView?>(R.id.nativeAd)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.resources.getResourceName(R.id.nativeAd)
            ))
        binding = AdBinding(0, nativeAdView, view as ConstraintLayout)
        return view
    }

    /**
     * Timers and handler callbacks are cleared so none of them touch the destroyed view. The
     * manager is then marked not ready, and the fragment leaves the event bus.
     */
    override fun onDestroy() {
        super.onDestroy()
        remainingTimer?.cancel()
        closeTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        val context = requireContext()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        AdManager.instance!!.isReady = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread when an interstitial closes: it marks the manager ready, schedules
     * auto-close and starts the countdown unless one has already begun.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnInterstitialAdDismiss) {
        val context = getContext() ?: return
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        AdManager.instance!!.isReady = true
        scheduleAutoClose()
        if (!adShowing) {
            startCountdown()
        }
    }

    /**
     * Only the hide runnable is removed here; the show runnable stays queued until `onDestroy`.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(hideCloseButtonRunnable)
    }

    /**
     * Each resume asks the manager to show an interstitial if it considers one due.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        AdManager.instance!!.showInterstitialIfNeeded(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        (binding!!.nativeAd as NativeAdView).setOnCloseButtonReadyListener(SizeReadyListener(this))
        val mode = arguments?.getString("BUNDLE_MODE_KEY")
        // In single mode, auto-close and the countdown start right away instead of waiting for an
        // interstitial-dismiss event.
        if (mode == "single_mode") {
            scheduleAutoClose()
            if (!adShowing) {
                startCountdown()
            }
        }
        val placementKey = arguments?.getString("BUNDLE_PLACEMENT_KEY")
        // Without a placement key there is nothing to show, so the fragment dismisses itself just
        // as a close tap does.
        if (placementKey == null) {
            EventBus.getDefault().post(OnFullScreenAdDismiss())
            adShowing = false
            activity?.finish()
            return
        }
        val context = requireContext()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        val adManager = AdManager.instance!!
        // A ready ad for the key is bound at once; otherwise a load is started with a callback
        // built from the manager, the fragment and the key.
        if (adManager.canShow(unitKey = placementKey)) {
            val binding = binding!!
            adManager.showNativeAd(this, view = binding.nativeAd as NativeAdView, unitId = placementKey)
        } else {
            val context2 = requireContext()
            adManager.loadAd(context2, placementKey, o9_2(adManager, this, placementKey, 11))
        }
        // In single mode auto-close was already scheduled above, so it is scheduled here only for
        // the other modes.
        if (mode != "single_mode") {
            scheduleAutoClose()
        }
        // The show runnable fires after 15 s and the hide runnable after 3 s.
        handler.postDelayed(showCloseButtonRunnable, 15000L)
        handler.postDelayed(hideCloseButtonRunnable, 3000L)
        c_2.R(this, SelectorCallback(6))
    }
}
