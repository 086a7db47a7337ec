package units

import ads.InterstitialLoadCallback
import android.app.Activity
import listener.AdEventListener

/**
 * One interstitial of one network unit: loaded once, shown once.
 */
interface InterstitialAdUnit {
    fun load(activity: Activity, loadCallback: InterstitialLoadCallback): InterstitialAdUnit

    fun show(activity: Activity, listener: AdEventListener)
}
