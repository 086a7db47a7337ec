/*
 * Shows the highest-priority ready ad from placements, sending native keys to
 * showNativeInterstitial and interstitial keys to showAd, each with the keys that are not ready as
 * fallbacks. With showLoading and a positive delayMs, LoadingActivity is opened under request code
 * 1001, the coroutine suspends for delayMs, and the screen is closed before the ad appears. The
 * shared ActivityLoadingState flag stops the screen from being opened or closed a second time.
 */
package ads

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.screen.LoadingActivity
import loading.ActivityLoadingState
import kotlinx.coroutines.delay

internal suspend fun InterstitialAdManager.showAdsPriority(
    activity: Activity,
    placements: List<String>,
    showLoading: Boolean,
    delayMs: Long,
    onClosed: Runnable?,
    placement: String,
    loadAfterClose: Boolean
) {
    val key = findFirstReadyItem(activity, placements)
    val fallback = filterNotReadyItems(activity, placements)
    // First "fsn" key that is not a Meta/Facebook one
    var nativeAdType: String? = null
    // Example: for [meta_fsn, full_a, fsn_b], nativeAdType is fsn_b; if no key qualifies it stays
    // null.
    for (k in placements) {
        if (!(k.startsWith("meta", ignoreCase = true) ||
                    k.startsWith("facebook", ignoreCase = true))
        ) {
            if (k.contains("fsn")) {
                nativeAdType = k
                break
            }
        }
    }

    // With no ready key nothing is shown, and onClosed runs at once so the caller still continues.
    if (key == null) {
        Log.d("ExamplePreloadInterstitial", "showAdsPriority: null")
        onClosed?.run()
        return
    }

    when {
        // The native test comes first, so "full_fsn" takes this branch; a key that matches neither
        // branch shows nothing.
        key.contains("fsn") || key == "fsn_splash" || key.contains("native") -> {
            if (showLoading && delayMs > 0) {
                if (!ActivityLoadingState.active) {
                    ActivityLoadingState.active = true
                    activity.startActivityForResult(
                        Intent(activity, LoadingActivity::class.java), 1001
                    )
                }

                // Suspends only the coroutine, leaving the loading screen visible for delayMs
                // before it is closed.
                delay(delayMs)

                if (ActivityLoadingState.active) {
                    ActivityLoadingState.active = false
                    activity.finishActivity(1001)
                }

                showNativeInterstitial(activity, key, onClosed, fallback, nativeAdType)
            } else {
                showNativeInterstitial(activity, key, onClosed, fallback, nativeAdType)
            }
        }

        key.contains("full") || key == "splash" -> {
            if (showLoading && delayMs > 0) {
                if ( !ActivityLoadingState.active) {
                    ActivityLoadingState.active = true
                    activity.startActivityForResult(
                        Intent(activity, LoadingActivity::class.java), 1001
                    )
                }

                delay(delayMs)

                if (ActivityLoadingState.active) {
                    ActivityLoadingState.active = false
                    activity.finishActivity(1001)
                }

                showAd(activity, key, placement, loadAfterClose, onClosed, fallback)
            } else {
                showAd(activity, key, placement, loadAfterClose, onClosed, fallback)
            }
        }
    }
}
