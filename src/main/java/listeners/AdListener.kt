package listeners

import android.view.View

/**
 * Hears how a banner load ends. Only onAdLoaded is required; a caller that does not care about
 * the other outcomes leaves them out.
 */
interface AdListener {
    fun onAdLoaded(adView: View)

    fun onAdFailed() {}

    fun onRetry() {}

    fun onClick(view: View) {}
}
