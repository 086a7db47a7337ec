package app.ads.listeners

import app.ads.admob.AdUnit

/**
 * Hears how a rewarded interstitial load ended.
 */
interface AdLoadCallback {
    fun onLoaded(unit: AdUnit)
    fun onFailed(message: String)
}
