/*
 * Ad listener that closes the loading screen opened under request code 1001 when an interstitial
 * ends, then hands control back through the optional onComplete callback.
 */
package ads

import android.app.Activity
import loading.ActivityLoadingState
import listener.AdEventListener
import app.ads2.AdNetwork

class ActivityFinishCallback(
    private val activity: Activity, private val onComplete: Runnable?
) : AdEventListener {
    /**
     * The shared flag is cleared before finishing, so only the first event to arrive closes the
     * screen; onComplete waits for a failure or a dismissal.
     */
    override fun onAdShowed(adNetwork: AdNetwork) {
        if ( ActivityLoadingState.active) {
            ActivityLoadingState.active = false
            activity.finishActivity(1001)
        }
    }

    override fun onAdFailedToShow(error: String?) {
        if ( ActivityLoadingState.active) {
            ActivityLoadingState.active = false
            activity.finishActivity(1001)
        }

        if (onComplete != null) onComplete.run()
    }

    override fun onAdDismissed(adNetwork: AdNetwork) {
        if ( ActivityLoadingState.active) {
            ActivityLoadingState.active = false
            activity.finishActivity(1001)
        }

        if (onComplete != null) onComplete.run()
    }
}
