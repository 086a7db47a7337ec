/*
 * Adapts a fullscreen native ad to the interstitial launcher interface. Showing it starts a
 * dedicated activity that carries the placement key in single mode. The launcher then waits on the
 * event bus for the fullscreen-dismiss event and reports it to the listener it stored. `load`
 * loads nothing and reports success at once, handing back this same launcher.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.veltelix.ads.ads.FullscreenNativeActivity
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import units.InterstitialAdUnit as AdLauncher
import listener.AdEventListener

import ads.InterstitialLoadCallback

class FullscreenNativeLauncher(
    val context: Context,
    val placementKey: String
) : AdLauncher {

    var callback: AdEventListener? = null

    override fun show(activity: Activity, listener: AdEventListener) = showAd(activity, listener)

    fun showAd(activity: Activity, callback: AdEventListener) {
        this.callback = callback
        // The launcher registers before the activity starts, so the dismiss event posted by the
        // fragment reaches it.
        EventBus.getDefault().register(this)
        val fragmentActivity = activity as FragmentActivity
        val bundle = Bundle()
        bundle.putString("BUNDLE_PLACEMENT_KEY", placementKey)
        bundle.putString("BUNDLE_MODE_KEY", "single_mode")
        val intent = Intent(activity, FullscreenNativeActivity::class.java)
        intent.putExtras(bundle)
        fragmentActivity.startActivity(intent)
        // Passing zero for both animations makes the activity switch without a transition.
        fragmentActivity.overridePendingTransition(0, 0)
    }

    override fun load(activity: Activity, callback: InterstitialLoadCallback): AdLauncher {
        callback.onAdLoaded(this)
        return this
    }

    /**
     * Reports the dismissal as AdMob, drops the listener and unregisters, so each show produces
     * one dismiss callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnFullScreenAdDismiss?) {
        event?.let {
            callback?.onAdDismissed(AdNetwork.ADMOB)
            callback = null
            EventBus.getDefault().unregister(this)
        }
    }
}
