/*
 * Builds a fresh AdView on each call, sets its size and unit id, and maps AdMob's callbacks onto
 * the app's AdListener. A load hands over the view and a click reports the same view. A failure is
 * first counted by AdBlocker and then reported as onRetry, so the caller moves on.
 */
package app.ads.admob

import android.content.Context
import android.os.Bundle
import app.ads2.AdBlocker
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import constants.AdConstants
import listeners.AdListener

/**
 * Loads one AdMob banner of one unit. A unit without a size takes AdConstants.defaultBannerSize.
 * collapsible "top" or "bottom" asks for a collapsible banner on that edge.
 */
class AdNetworkLoader(val adSize: AdSize?, val adUnitId: String) {

    fun load(context: Context, listener: AdListener?, collapsible: String?) {
        val adView = AdView(context)
        // The size falls back from this unit's size to the app default and then to the standard
        // banner.
        adView.setAdSize(adSize ?: AdConstants.defaultBannerSize ?: AdSize.BANNER)
        adView.adUnitId = adUnitId
        adView.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                listener?.onAdLoaded(adView)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // When AdBlocker.instance is null, the failure is not counted but onRetry is still
                // called.
                AdBlocker.instance?.onLoadFailed(adUnitId, error)
                listener?.onRetry()
            }

            override fun onAdClicked() {
                listener?.onClick(adView)
            }
        }
        val request = AdRequest.Builder()
        // Any other value, null included, requests an ordinary non-collapsible banner.
        if (collapsible == "top" || collapsible == "bottom") {
            request.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("collapsible", collapsible) })
        }
        adView.loadAd(request.build())
    }
}
