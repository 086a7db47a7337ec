/*
 * Loads an app-open ad for a named placement by reading the shared config store and passing the
 * chosen unit id to the app-open loader. Both dependencies are lazy: the store is created on first
 * use, and the loader is read from OpenAdLoader.instance, which must already be set by then. The
 * companion holds the process-wide instance and the kind-0 initializer that creates it.
 */
package app.ads2

import adconfig.AdConfigStore
import android.app.Application
import app.ads.AppOpenManager as OpenAdLoader
import android.app.Activity
import app.ads.TaskCallback

class AppOpenAdManager(application: Application) {

    val configStore0: Lazy<AdConfigStore> = lazy { AdConfigLoader.getInstance(application) }
    val openAdLoader: Lazy<OpenAdLoader> = lazy { OpenAdLoader.instance!! }

    fun loadAd(placementKey: String, callback: TaskCallback?) {
        val config = configStore0.value.getConfig()
        val placements = config?.placements
        val unitMap = configStore0.value.getConfig()?.adItems
        val placement = placements?.get(placementKey)
        // Keeps only placement entries whose ad item is enabled, preserving their order, and the
        // first of them is used.
        val enabledUnits = placement?.orderedAds
            ?.filter { unitMap?.get(it)?.enable == true }
            ?.toMutableList() ?: mutableListOf()
        val adUnitId = enabledUnits.firstOrNull().toString()
        val adUnitItem = unitMap?.get(adUnitId)
        val configEnabledAd = placement?.placementConfig?.enable ?: false
        val openAdUnitId = adUnitItem?.unit ?: ""

        // A unit is chosen only when the store reports enabled and the unit list under
        // openAdUnitId has an enabled entry; the first enabled entry wins.
        val unitItem = configStore0.value.getConfig()?.let { adConfig ->
            if (configStore0.value.isEnabled()) {
                adConfig.units?.get(openAdUnitId)?.find { it.enable }
            } else null
        }

        // Every failure path, including a network other than "admob", reports through
        // callback.onError and loads nothing; a null callback drops the error silently.
        if (configEnabledAd && unitItem != null) {
            when (unitItem.adNetwork) {
                "admob" -> openAdLoader.value.loadAd(openAdUnitId, callback)
                else -> callback?.onError(NullPointerException("Load open error, open ads does not configured"))
            }
        } else {
            callback?.onError(NullPointerException("Load open error, open ads does not configured"))
        }
    }

    companion object {

        @JvmField
        val initializer: AdConfigLoader = AdConfigLoader(0, 0)

        @JvmField
        var instance: AppOpenAdManager? = null

        /**
         * Makes sure both app-open managers exist and drops the dismiss listener the splash
         * installed, so app-open shows on resume no longer call back into the splash flow.
         */
        @JvmStatic
        fun releaseAppOpeningAd(activity: Activity) {
            initializer.getAppOpenManager(activity)
            OpenAdLoader.instance?.listener = null
        }
    }
}
