/*
 * Chains rewarded ad attempts. A load goes to the delegate. A failure removes the failed item from
 * the shared list in place and asks the loader to load again from what is left.
 */
package app.ads2

import android.app.Activity
import app.ads.admob.AdmobRewardAd
import app.ads.listeners.AdErrorListener
import adconfig.AdUnitItem

class ChainedAdCallback(private val delegate: AdErrorListener?, private val remaining: MutableList<AdUnitItem>, private val current: AdUnitItem, private val loader: RewardedAdLoader, private val activity: Activity, private val placementKey: String) : AdErrorListener {

    override fun onLoaded(response: AdmobRewardAd) {
        delegate!!.onLoaded(response)
    }

    override fun onFailed(reason: String) {
        remaining.remove(current)
        loader.loadRewardedAd(activity, placementKey, remaining, delegate)
    }
}
