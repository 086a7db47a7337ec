/*
 * Listener for the backup interstitial that keeps the InterstitialAdManager's isShowing flag, pool
 * and last show time current. It forwards each event to an optional delegate and calls onFailed
 * after a failure or a dismissal, so the caller can move on.
 */
package ads

import app.ads2.AdNetwork
import android.app.Activity
import listener.AdEventListener

class ChainedAdCallback(
    private val adManager: InterstitialAdManager,
    private val delegate: AdEventListener?,
    private val onFailed: () -> Unit,
    private val activity: Activity
) : AdEventListener {

    override fun onAdShowed(adNetwork: AdNetwork) {
        delegate?.onAdShowed(adNetwork)
        adManager.isShowing = true
        adManager.adsPool.remove(adManager.backupKey)
    }

    override fun onAdFailedToShow(error: String?) {
        adManager.isShowing = false
        delegate?.onAdFailedToShow(error)
        onFailed()
    }

    override fun onAdDismissed(adNetwork: AdNetwork) {
        adManager.isShowing = false
        adManager.lastShowTime = System.currentTimeMillis()
        // The used backup is reloaded before the delegate hears of the dismissal.
        adManager.preloadAd(activity, adManager.backupKey,  null)
        delegate?.onAdDismissed(adNetwork)
        onFailed()
    }
}
