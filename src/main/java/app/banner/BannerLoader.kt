/*
 * Takes the first enabled unit from the mutable waterfall. If no enabled unit is left, or the
 * activity is finishing, it hides the container and reports failure. Units that are not AdMob, or
 * that buildBannerConfig cannot turn into a loader, are removed and the next one is tried. The
 * load listener delegates to NativeAdLoader for retry and clicks, except onAdLoaded, which puts
 * the view into the container.
 */
package app.banner

import adconfig.AdUnitItem
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads2.AdConfigLoader
import app.ads2.AdNetwork
import app.ads2.AdPlacementLoader
import app.ads2.NativeAdLoader
import app.nativeads.NativeAdManager
import listeners.AdListener

/**
 * Loads a banner live into a container: the first enabled unit of the waterfall. A failed unit
 * goes to NativeAdLoader, which drops it and loads the next (after delayedLoad's wait).
 */
class BannerLoader(val nativeAdManager: NativeAdManager, val placementLoader: AdPlacementLoader) {

    fun loadBanner(
        activity: Activity,
        unitKey: String,
        adId: String,
        adUnits: MutableList<AdUnitItem>,
        container: ViewGroup,
        listener: AdListener?
    ) {
        // Disabled units stay in the list and are simply skipped.
        val unit = adUnits.firstOrNull { it.enable }
        if (unit == null || activity.isFinishing) {
            container.visibility = View.GONE
            listener?.onAdFailed()
            return
        }
        val loader = if (AdNetwork.fromValue(unit.adNetwork) == AdNetwork.ADMOB) AdConfigLoader.buildBannerConfig(unit) else null
        if (loader == null) {
            // Removing the unit shrinks the list, so the recursion ends once no enabled unit
            // remains.
            adUnits.remove(unit)
            loadBanner(activity, unitKey, adId, adUnits, container, listener)
            return
        }
        val position = unit.position
        // Position "bottom" with collapsible true passes "bottom"; any other position passes null.
        val collapsible = if ((position == "top" || position == "bottom") && unit.collapsible) position else null
        loader.load(activity, object : AdListener by NativeAdLoader(listener, activity, adUnits, unit, this, unitKey, adId, container) {
            override fun onAdLoaded(adView: View) {
                (adView.parent as? ViewGroup)?.removeView(adView)
                // Clearing the container replaces any banner shown earlier.
                container.removeAllViews()
                container.addView(adView)
                container.visibility = View.VISIBLE
                listener?.onAdLoaded(adView)
            }
        }, collapsible)
    }
}
