/*
 * Listener for a preloaded interstitial that mirrors the ad's lifecycle into
 * InterstitialAdManager. When the ad shows, it marks the manager busy, drops the used key from the
 * pool, closes the loading screen and starts reloads. On failure it reloads and turns to the
 * backup interstitial; on dismissal it records the show time and runs onClosed.
 */
package ads

import app.ads2.AdManager
import app.ads2.AdNetwork
import android.app.Activity
import android.util.Log
import listener.AdEventListener
import loading.ActivityLoadingState

class PreloadInterstitialCallback(
    private val adManager: InterstitialAdManager,
    private val placement: String,
    private val activity: Activity,
    private val adType: String,
    private val onClosed: Runnable?,
    private val adKey: String,
    private val loadAfterClose: Boolean,
    private val fallbacks: List<String>?
) : AdEventListener {
    override fun onAdShowed(adNetwork: AdNetwork) {
        Log.d("ExamplePreloadInterstitial", "onAdShowedFullScreenContent: ")
        adManager.isShowing = true
        adManager.adsPool.remove(adKey)
        if ( ActivityLoadingState.active) {
            ActivityLoadingState.active = false
            activity.finishActivity(1001)
        }
        // Splash placements skip this reload; other placements reload the same type only when
        // loadAfterClose is set.
        if (placement != "splash" && loadAfterClose) {
            adManager.preloadAd(activity, adType, null)
        }

        // A shown backup is reloaded even for splash placements.
        if (adType == "full_backup") {
            adManager.preloadAd(activity, adType, null)
        }

        if (fallbacks != null) {
            for (adType1 in fallbacks) {
                // One fallback key can match both tests, e.g. "full_fsn" is loaded by both
                // managers; "fsn" keys go through the shared AdManager, which is created from this
                // activity on first use.
                if (adType1.contains("full")) {
                    adManager.preloadAd(activity, adType1, null)
                }
                if (adType1.contains("fsn")) {
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activity)
                    }
                    val nativeManager = AdManager.instance!!
                    nativeManager.loadAd(activity, adType1)
                }
            }
        }
    }

    override fun onAdFailedToShow(error: String?) {
        Log.d("ExamplePreloadInterstitial", "onAdFailedToShowFullScreenContent: $error")
        adManager.isShowing = false
        if (placement != "splash") adManager.preloadAd(activity, adType, null)
        adManager.showBackupInterstitial(activity, onClosed)
        onClosed?.run()
    }

    override fun onAdDismissed(adNetwork: AdNetwork) {
        Log.d("ExamplePreloadInterstitial", "onAdDismissedFullScreenContent: ")
        adManager.lastShowTime = System.currentTimeMillis()
        adManager.isShowing = false
        onClosed?.run()
    }
}
