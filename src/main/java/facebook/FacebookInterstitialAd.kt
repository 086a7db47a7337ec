package facebook

import ads.InterstitialLoadCallback
import android.app.Activity
import listener.AdEventListener
import units.InterstitialAdUnit

/**
 * A Meta Audience Network interstitial unit. This build carries no Meta interstitial, so a load
 * always fails and the waterfall moves on to the next unit.
 */
class FacebookInterstitialAd(val unitId: String) : InterstitialAdUnit {
    override fun load(activity: Activity, loadCallback: InterstitialLoadCallback): InterstitialAdUnit {
        loadCallback.onAdFailedToLoad("Meta interstitial $unitId is not available")
        return this
    }

    override fun show(activity: Activity, listener: AdEventListener) {
        listener.onAdFailedToShow("Meta interstitial $unitId is not loaded")
    }
}
