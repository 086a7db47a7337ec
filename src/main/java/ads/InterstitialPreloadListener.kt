/*
 * Finishes one preload request for a unit id. On either outcome the id leaves the manager's
 * loadingUnits, and then onDone runs. A loaded ad is first stored in adsPool under that id.
 */
package ads

import adkit.AdLoadListener
import units.InterstitialAdUnit

import android.util.Log

class InterstitialPreloadListener(
    private val unitId: String,
    private val owner: InterstitialAdManager,
    private val onDone: Runnable?
) : AdLoadListener {

    override fun onAdFailedToLoad(error: String) {
        Log.d("NovaPreloadInterstitial", "onAdFailedToLoad: $unitId - $error")
        owner.loadingUnits.remove(unitId)
        onDone?.run()
    }

    override fun onAdLoaded(response: InterstitialAdUnit) {
        Log.d("NovaPreloadInterstitial", "onAdLoaded: $unitId")
        owner.loadingUnits.remove(unitId)
        owner.adsPool[unitId] = response
        onDone?.run()
    }
}
