/*
 * When run, shows the app open ad only if both the new ads logic flag and the app open flag are
 * set; otherwise it preloads ads.
 */
package app.ads2

import android.app.Activity
import androidx.fragment.app.FragmentActivity

class ConsentFlowTask(private val adsNewLogicEnabled: Boolean, private val appOpenEnabled: Boolean, private val controller: AdManager, activity: FragmentActivity) : Runnable {
    private val activity: Activity = activity

    override fun run() {
        if (adsNewLogicEnabled && appOpenEnabled) {
            controller.showAppOpenAd(activity)
        } else {
            controller.preloadAds(activity)
        }
    }
}
