package app.ads.listeners

import app.ads.admob.AdmobRewardAd

/**
 * Hears how a rewarded ad load ended.
 */
interface AdErrorListener {
    fun onLoaded(ad: AdmobRewardAd)
    fun onFailed(error: String)
}
