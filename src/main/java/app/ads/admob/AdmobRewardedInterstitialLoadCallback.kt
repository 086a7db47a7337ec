/*
 * Receives the result of a rewarded interstitial load for one AdUnit. On success it attaches a
 * paid-event listener and stores the ad in the owner. On failure it reports to the optional
 * listener and to AdBlocker with the owner's unit id.
 */
package app.ads.admob

import android.app.Activity
import app.ads2.AdBlocker
import app.ads.listeners.AdLoadCallback as RewardedInterstitialLoadListener
import app.dispatch2.PaidEventListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import app.ads.listeners.AdLoadCallback

class AdmobRewardedInterstitialLoadCallback(
    val owner: AdUnit,
    listener: RewardedInterstitialLoadListener?,
    val activity: Activity
) : RewardedInterstitialAdLoadCallback()
{
    val listener: AdLoadCallback? = listener

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        // The listener is optional, but AdBlocker is told of the failure whether or not a listener
        // is set.
        listener?.onFailed(adError.message)
        AdBlocker.instance?.onLoadFailed(owner.adUnitId, adError)
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        super.onAdLoaded(ad)
        // The paid-event listener is attached before the owner is updated and the listener is
        // told.
        ad.setOnPaidEventListener(
            PaidEventListener(
                15,
                ad,
                this.activity
            )
        )
        // Listeners receive the AdUnit owner, which holds the loaded RewardedInterstitialAd.
        owner.rewardedInterstitialAd = ad
        listener?.onLoaded(owner)
    }
}
