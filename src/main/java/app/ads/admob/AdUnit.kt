package app.ads.admob

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/**
 * Holds a non-null unit id and, once loaded, the ad; serves as the owner passed to load listeners.
 */
class AdUnit(val adUnitId: String) {
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
}
