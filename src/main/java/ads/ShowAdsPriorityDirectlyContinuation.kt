/*
 * Same priority selection as a suspend extension on InterstitialAdManager: the first ready key is
 * shown as a native full-screen ad or as an interstitial. Keys that are not ready are handed on as
 * fallbacks, together with the first non-Meta "fsn" type. When showLoading is set and delayMs is
 * positive, the show is wrapped in LoadingActivity (request code 1001), which is opened only if
 * ActivityLoadingState is clear and is closed after the delay.
 */
package ads

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.screen.LoadingActivity
import loading.ActivityLoadingState
import kotlinx.coroutines.delay

internal suspend fun InterstitialAdManager.showAdsPriorityDirectly(
    activity: Activity,
    placements: List<String>,
    showLoading: Boolean,
    delayMs: Long,
    onClosed: Runnable?,
    placement: String,
    loadAfterClose: Boolean
) {
    val key = findFirstReadyItem(activity, placements)
    val fallbackKeys = filterNotReadyItems(activity, placements)
    // First "fsn" key that is not a Meta/Facebook one
    var nativeType: String? = null
    // E.g. [facebook_fsn, fsn_x, full_y] gives nativeType fsn_x, skipping the Facebook key; with
    // no match it stays null.
    for (pk in placements) {
        if (!pk.startsWith("meta", true) && !pk.startsWith("facebook", true)) {
            if (pk.contains("fsn")) {
                nativeType = pk
                break
            }
        }
    }

    // With no ready key, onClosed runs immediately and nothing is shown.
    if (key == null) {
        Log.d("ExamplePreloadInterstitial", "showAdsPriorityDirectly: null")
        onClosed?.run()
        return
    }

    when {
        // This test comes before the interstitial branch, so a key with both "fsn" and "full" is
        // shown as native; "fsn_splash" already matches contains("fsn").
        key.contains("fsn") ||
                key == "fsn_splash" ||
                key.contains("native") -> {

            if (showLoading && delayMs > 0) {
                if ( !ActivityLoadingState.active) {
                    ActivityLoadingState.active = true
                    activity.startActivityForResult(
                        Intent(activity, LoadingActivity::class.java), 1001
                    )
                }

                // The wait happens while the loading screen is up; another path may already have
                // closed it, which the flag check below handles.
                delay(delayMs)
                if (ActivityLoadingState.active) {
                    ActivityLoadingState.active = false
                    activity.finishActivity(1001)
                }
                showNativeInterstitial(activity, key, onClosed, fallbackKeys, nativeType)
            } else {
                showNativeInterstitial(activity, key, onClosed, fallbackKeys, nativeType)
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

                showAd(activity, key, placement, loadAfterClose, onClosed, fallbackKeys)
            } else {
                showAd(activity, key, placement, loadAfterClose, onClosed, fallbackKeys)
            }
        }
    }
}
