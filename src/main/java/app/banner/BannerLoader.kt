package app.banner

import adconfig.AdUnitItem
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.ads2.AdConfigLoader
import app.ads2.AdNetwork
import app.ads2.AdPlacementLoader
import app.nativeads.NativeAdManager
import listeners.AdListener
import kotlin.random.Random

/**
 * Loads a banner live into a container: the first enabled unit of the waterfall; on failure that
 * unit is dropped and the next one is tried after configs.delayWaterfallCall plus 0-499 ms.
 */
class BannerLoader(val nativeAdManager: NativeAdManager, val placementLoader: AdPlacementLoader) {

    fun loadBanner(
        activity: Activity,
        placementKey: String,
        unitKey: String,
        units: MutableList<AdUnitItem>,
        container: ViewGroup,
        listener: AdListener?
    ) {
        val unit = units.firstOrNull { it.enable }
        if (unit == null || activity.isFinishing) {
            container.visibility = View.GONE
            listener?.onAdFailed()
            return
        }
        val loader = if (AdNetwork.fromValue(unit.adNetwork) == AdNetwork.ADMOB) AdConfigLoader.buildBannerConfig(unit) else null
        if (loader == null) {
            units.remove(unit)
            loadBanner(activity, placementKey, unitKey, units, container, listener)
            return
        }
        val position = unit.position
        val collapsible = if ((position == "top" || position == "bottom") && unit.collapsible) position else null
        loader.load(activity, object : AdListener {
            override fun onAdLoaded(adView: View) {
                (adView.parent as? ViewGroup)?.removeView(adView)
                container.removeAllViews()
                container.addView(adView)
                container.visibility = View.VISIBLE
                listener?.onAdLoaded(adView)
            }

            override fun onRetry() {
                units.remove(unit)
                val delay = AdConfigLoader.getInstance(activity).getConfig()?.configs?.delayWaterfallCall ?: 0
                val retry = Runnable { loadBanner(activity, placementKey, unitKey, units, container, listener) }
                if (delay > 0) {
                    Handler(Looper.getMainLooper()).postDelayed(retry, delay + Random.nextInt(500).toLong())
                } else {
                    retry.run()
                }
            }

            override fun onClick(view: View) {
                listener?.onClick(view)
            }
        }, collapsible)
    }
}
