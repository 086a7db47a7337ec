/*
 * Coordinates loading, rendering and failure reporting for one ad at a time through a loader, a
 * renderer and a callback sender. prepareAd and loadAd store the ad and callback in shared fields,
 * then hand rendering or loading to the background executor with this controller attached.
 * handleError and sendFinish read those same fields later, so they act on whichever ad was
 * prepared or loaded most recently. Errors are tracked as events first, then delivered to the
 * callback as a coarser category through the sender's task runner.
 */
package ads2

import android.os.Build
import ads.Ad
import ads.BannerAd
import ads.InterstitialAd2
import ads.RewardedAd2
import callbacks.AdCallback
import app.ads.error.ErrorCode
import app.ads.error.ShowError
import events.ErrorCategory
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference
import results.ErrorWrapper

//region BaseAdController
abstract class BaseAdController(
    private val adUnitLoader: AdUnitLoader,
    private val adUnitRenderer: AdUnitRenderer,
    private val sdkConfig: AtomicReference<SdkConfiguration>,
    private val backgroundExecutorService: ScheduledExecutorService,
    private val adApiCallbackSender: AdApiCallbackSender,
    private val session: Session,
    private val base64Wrapper: Base64Wrapper,
    private val eventTracker: EventTracker,
    private val androidVersion: () -> Int
) : AdController, EventTracker by eventTracker {
    /**
     * Each prepareAd or loadAd call overwrites this, and later error and finish tasks read it, so
     * overlapping requests share one slot.
     */
    private var currentAd: Ad? = null
    private var currentCallback: AdCallback? = null

    val hasActiveAd: Boolean get() = adUnitLoader.loadedAd?.adUnit != null

    fun prepareAd(ad: Ad, callback: AdCallback) {
        currentAd = ad
        currentCallback = callback
        backgroundExecutorService.execute { adUnitRenderer.render(this) }
    }

    fun loadAd(location: String, ad: Ad, callback: AdCallback) {
        currentAd = ad
        currentCallback = callback
        backgroundExecutorService.execute { adUnitLoader.load(ad, this, location, null) }
    }

    /**
     * Blocks below Lollipop (API 21), when the stored configuration marks the publisher disabled,
     * or when the location is empty. A null configuration does not block.
     */
    fun shouldBlockLocation(location: String): Boolean {
        if (androidVersion.invoke() < Build.VERSION_CODES.LOLLIPOP) {
            return true
        }
        val config = sdkConfig.get()
        if (config != null && config.publisherDisabled) {
            SdkUtils.warning("Chartboost Integration Warning: your account has been disabled for this session. This app has no active publishing campaigns, please create a publishing campaign in the Chartboost dashboard and wait at least 30 minutes to re-enable. If you need assistance, please visit http://chartboo.st/publishing .", null)
            return true
        }
        return location.isEmpty()
    }

    fun handleError(error: ShowError, loadId: String?) {
        reportEvent(ErrorType.FINISH_FAILURE, error.name, loadId)
        // Several codes collapse into one category: for example, TOO_MANY_CONNECTIONS and
        // NETWORK_FAILURE both become NETWORK_FAILURE. Any code not listed falls through to
        // INTERNAL.
        val errorCategory = when (error) {
            ErrorCode.INTERNET_UNAVAILABLE, ErrorCode.INTERNET_UNAVAILABLE_AT_CACHE -> ErrorCategory.INTERNET_UNAVAILABLE
            ErrorCode.TOO_MANY_CONNECTIONS, ErrorCode.NETWORK_FAILURE -> ErrorCategory.NETWORK_FAILURE
            ErrorCode.NO_AD_FOUND -> ErrorCategory.NO_AD_FOUND
            ErrorCode.SESSION_NOT_STARTED -> ErrorCategory.SESSION_NOT_STARTED
            ErrorCode.INVALID_RESPONSE -> ErrorCategory.SERVER_ERROR
            ErrorCode.ASSETS_DOWNLOAD_FAILURE, ErrorCode.ASSET_MISSING, ErrorCode.ASSET_PREFETCH_IN_PROGRESS -> ErrorCategory.ASSET_DOWNLOAD_FAILURE
            else -> ErrorCategory.INTERNAL
        }
        // Delivery is posted to the sender's task runner rather than invoking the callback on the
        // calling thread.
        adApiCallbackSender.taskRunner.post(
            FailureTask(
                currentAd,
                currentCallback,
                loadId,
                ErrorWrapper(errorCategory),
                adApiCallbackSender
            )
        )
    }

    private fun reportEvent(eventName: TrackingEventName, message: String, loadId: String?) {
        // With no current ad, the type is reported as the text Unknown and the location as empty.
        val adType = currentAd?.let {
            when (it) {
                is InterstitialAd2 -> AdType.Interstitial
                is RewardedAd2 -> AdType.Rewarded
                is BannerAd -> AdType.Banner
                else -> throw NoWhenBranchMatchedException()
            }.name
        } ?: "Unknown"
        val adLocation = currentAd?.location ?: ""

        // Only the invalid-URL error type produces a URL-specific event, and every other name
        // becomes a generic exception event. A null loadId becomes an empty DeviceInfo id.
        val exceptionEvent = if (eventName == UrlErrorType.INVALID_URL_ERROR) {
            UrlErrorEvent(eventName, message,
                adType,
                adLocation,
                adUnitRenderer.downloader,
                DeviceInfo(loadId ?: "")
            )
        } else {
            ExceptionEvent(eventName, message,
                adType,
                adLocation,
                adUnitRenderer.downloader,
                DeviceInfo(loadId ?: "")
            )
        }
        exceptionEvent.trackEventContext()
    }

    fun reportInvalidConfig(eventName: TrackingEventName, adType: AdType, location: String) {
        // Unlike reportEvent, this takes the type and location from its arguments instead of the
        // current ad.
        val reportEvent =  ExceptionEvent(eventName, "Invalid configuration. Check logs for more details.",
            adType.name,
            location,
            adUnitRenderer.downloader
        )
        reportEvent.trackEventContext()
    }

    /**
     * Posts on the same runner as failures, so completion and error callbacks go through the same
     * path.
     */
    open fun sendFinish(loadId: String?) {
        adApiCallbackSender.taskRunner.post(
            FinishTask(
                currentCallback,
                currentAd,
                loadId
            )
        )
    }
}
//endregion
