package app.ads2

import androidx.fragment.app.FragmentActivity
import app.ads.callback.AdResponse

/**
 * Ads are preloaded on both success and error, so preloading never depends on the outcome.
 */
class InitFailureCallback(private val controller: AdManager, private val context: FragmentActivity) : ErrorCallback<AdResponse> {
    override fun onSuccess(data: AdResponse) {
        this.controller.preloadAds(this.context)
    }

    override fun onError(error: NullPointerException) {
        this.controller.preloadAds(this.context)
    }
}
