package mintegral

import ads.InterstitialLoadCallback
import android.app.Activity
import listener.AdEventListener
import units.InterstitialAdUnit

/**
 * A Mintegral interstitial unit. This build carries no Mintegral SDK, so a load always fails and
 * the waterfall moves on to the next unit.
 */
class MintegralInterstitialAd(val placementId: String, val unitId: String) : InterstitialAdUnit {
    override fun load(activity: Activity, loadCallback: InterstitialLoadCallback): InterstitialAdUnit {
        loadCallback.onAdFailedToLoad("Mintegral interstitial $placementId/$unitId is not available")
        return this
    }

    override fun show(activity: Activity, listener: AdEventListener) {
        listener.onAdFailedToShow("Mintegral interstitial $unitId is not loaded")
    }
}
