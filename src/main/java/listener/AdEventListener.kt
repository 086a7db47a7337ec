package listener

import app.ads2.AdNetwork

/**
 * Hears what becomes of one full-screen ad show.
 */
interface AdEventListener {
    fun onAdShowed(adNetwork: AdNetwork)

    fun onAdFailedToShow(error: String?)

    fun onAdDismissed(adNetwork: AdNetwork)
}
