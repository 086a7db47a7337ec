package app.ads.admob

import app.ads.listeners.AdErrorListener

/**
 * An AdMob rewarded unit being loaded: its id and the listener its load reports to.
 */
class AdmobRewardAd(adUnitId: String) {
    val unitId: String = adUnitId
    var errorListener: AdErrorListener? = null
}
