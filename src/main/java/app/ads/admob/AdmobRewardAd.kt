package app.ads.admob

import app.ads.listeners.AdErrorListener
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * An AdMob rewarded unit being loaded: its id, the listener its load reports to and, once
 * loaded, the ad.
 */
class AdmobRewardAd(adUnitId: String) {
    val unitId: String = adUnitId
    var errorListener: AdErrorListener? = null
    var rewardedAd: RewardedAd? = null
}
