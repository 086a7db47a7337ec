/*
 * Receives the result of a rewarded ad load for an AdmobRewardAd. Both failure and success go to
 * the owner's errorListener, and failures also go to AdBlocker with the owner's unitId.
 */
package app.ads.admob

import android.app.Activity
import app.ads2.AdBlocker
import app.dispatch2.PaidEventListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdmobRewardedLoadCallback(
    val owner: AdmobRewardAd,
    val activity: Activity
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        owner.errorListener?.onFailed(adError.message)
        AdBlocker.instance?.onLoadFailed(owner.unitId, adError)
    }

    override fun onAdLoaded(ad: RewardedAd) {
        ad.setOnPaidEventListener(
            PaidEventListener(
                14,
                ad,
                this.activity
            )
        )
        // The ad is stored before onLoaded is called, so the listener can read it from the owner.
        owner.rewardedAd = ad
        owner.errorListener?.onLoaded(owner)
    }
}
