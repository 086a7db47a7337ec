/*
 * Moves the interstitial waterfall forward when a load fails. The failed source is dropped from
 * the shared list, and the manager reloads the same key from the remaining sources, either at once
 * or after a delay launched in the activity's lifecycle scope. A successful load is handed to the
 * caller's listener.
 */
package ads

import adkit.AdLoadListener
import units.InterstitialAdUnit

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import adconfig.AdUnitItem as AdSource

import kotlinx.coroutines.launch

class InterstitialLoadCallback(
    private val callback: AdLoadListener?,
    private val activity: Activity,
    private val owner1: InterstitialAdManager,
    private val items: MutableList<AdSource>,
    private val item: AdSource,
    private val key: String,
) : AdLoadListener {

    override fun onAdFailedToLoad(error: String) {
        val compatActivity = activity as AppCompatActivity?
        val capping = owner1.configRepository.getConfig()?.configs?.delayWaterfallCall ?: 0
        // A missing config counts as 0, so the next source is tried at once. A positive value
        // hands the removal and the reload to InterstitialRetryJob, which first waits that many
        // milliseconds plus 0 to 499 ms of jitter.
        if (capping > 0) {
            if (compatActivity != null) {
                compatActivity.lifecycleScope.launch {
                    InterstitialRetryJob(
                        capping, items, item, owner1, activity, key, callback,
                    ).run()
                }
            }
        } else {
            items.remove(item)
            owner1.loadAdsByUnitKey(activity, key, items, callback)
        }
    }

    override fun onAdLoaded(response: InterstitialAdUnit) {
        // Requires a non-null listener.
        callback!!.onAdLoaded(response)
    }
}
