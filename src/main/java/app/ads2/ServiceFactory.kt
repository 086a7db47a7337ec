/*
 * Creates a fresh service object chosen by index each time it is invoked; indices 0 to 5 map to
 * fixed types, and any other value, negative included, yields a RewardedInterstitialLoader.
 */
package app.ads2

import android.content.Context
import ads.InterstitialAdManager
import tracking.AdEventTracker

class ServiceFactory(val context: Context, val index: Int) : () -> Any {

    override fun invoke(): Any {
        val result = when (index) {
            0 -> { InterstitialAdManager(context) }
            1 -> { AdPlacementLoader(context) }
            2 -> { ViewCache(context) }
            3 -> { RewardedAdLoader(context) }
            4 -> { AdConfigHelper(context) }
            5 -> { AdEventTracker(context) }
            else -> {
                val helper = RewardedInterstitialLoader(context)
                helper
            }
        }
        return result
    }
}
