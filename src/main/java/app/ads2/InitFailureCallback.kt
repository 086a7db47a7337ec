/*
 * Calls controller.preloadAds with the stored activity on both success and error, so ads are
 * preloaded whatever the result.
 */
package app.ads2

import androidx.fragment.app.FragmentActivity

class InitFailureCallback(private val controller: AdManager, private val context: FragmentActivity) : ResultCallback {
    override fun onSuccess(data: Any?) {
        this.controller.preloadAds(this.context)
    }

    override fun onError(error: NullPointerException) {
        this.controller.preloadAds(this.context)
    }
}
