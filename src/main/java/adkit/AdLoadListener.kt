package adkit

import units.InterstitialAdUnit

/**
 * Hears how an interstitial load ends.
 */
interface AdLoadListener {
    fun onAdLoaded(response: InterstitialAdUnit)

    fun onAdFailedToLoad(error: String)
}
