package app.ads.admob

import android.app.Activity
import app.ads2.AdBlocker
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Hands an AdMob interstitial load's answer to its owner's load listener; a failure also counts
 * toward blocking the unit.
 */
class AdmobInterstitialLoadCallback(
    private val owner: AdmobInterstitialAd,
    private val activity: Activity
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        owner.interstitialAd = ad
        ad.onPaidEventListener = OnPaidEventListener { AdmobInterstitialAd.trackRevenue(owner, it) }
        owner.callback?.onAdLoaded(owner)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        AdBlocker.instance?.onLoadFailed(owner.adUnitId ?: "", error)
        owner.callback?.onAdFailedToLoad(error.message)
    }
}
