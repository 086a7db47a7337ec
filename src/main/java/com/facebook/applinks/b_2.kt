package com.facebook.applinks

import adconfig.AdConfig
import adconfig.AdItem
import adconfig.AdPlacement
import adconfig.AdUnitItem
import android.app.Activity
import android.os.Handler
import androidx.fragment.app.Fragment
import app.ads.SafeRunnable
import app.ads2.AdManager
import com.veltelix.ads.NativeAdView
import app.ads2.AdConfigHelper
import app.ads2.AdConfigLoader
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's ad extension functions, kept under the name the callers use (not part of the
 * Facebook SDK): the config JSON sections and the placement checks and shows the screens call.
 */
object b_2 {

    /** Parses a whole config object: "configs", "units", "placements" and "ad_item". */
    @JvmStatic
    fun a(json: JSONObject): AdConfig {
        val units = json.optJSONObject("units")?.let { obj ->
            obj.keys().asSequence().associateWith { parseUnits(obj.optJSONArray(it)) }
        }
        val placements = json.optJSONObject("placements")?.let { obj ->
            obj.keys().asSequence().associateWith { parsePlacement(obj.getJSONObject(it)) }
        }
        val items = json.optJSONObject("ad_item")?.let { obj ->
            obj.keys().asSequence().associateWith { key ->
                val item = obj.getJSONObject(key)
                AdItem(
                    item.optString("unit", ""),
                    item.optBoolean("enable", false),
                    AdConfigHelper.parseNativeConfig(item.optJSONObject("native_config"))
                )
            }
        }
        return AdConfig(AdConfigHelper.parseAdConfig(json.optJSONObject("configs")), units, placements, items)
    }

    /** Writes the ad items, the reverse of the "ad_item" part of [a]. */
    @JvmStatic
    fun c(items: Map<String, AdItem>): JSONObject {
        val json = JSONObject()
        for ((key, item) in items) {
            json.put(key, JSONObject().apply {
                put("unit", item.unit)
                put("enable", item.enable)
                put("native_config", AdConfigHelper.serializeNativeConfig(item.nativeConfig))
            })
        }
        return json
    }

    /** Writes the placements, the reverse of the "placements" part of [a]. */
    @JvmStatic
    fun e(placements: Map<String, AdPlacement>): JSONObject {
        val json = JSONObject()
        for ((key, placement) in placements) {
            json.put(key, AdConfigHelper.serializeMainConfig(placement))
        }
        return json
    }

    /** Writes the unit waterfalls, the reverse of the "units" part of [a]. */
    @JvmStatic
    fun g(units: Map<String, List<AdUnitItem>>): JSONObject {
        val json = JSONObject()
        for ((key, list) in units) {
            json.put(key, AdConfigLoader.toJsonArray(list) ?: JSONArray())
        }
        return json
    }

    /**
     * True when ads are enabled, the placement is enabled and one of its ordered items is
     * enabled.
     */
    @JvmStatic
    fun h(activity: Activity, placementKey: String): Boolean {
        val store = AdConfigLoader.getInstance(activity)
        val config = store.getConfig() ?: return false
        val placement = config.placements?.get(placementKey) ?: return false
        return store.isEnabled() && placement.placementConfig?.enable == true &&
            placement.orderedAds.orEmpty().any { config.adItems?.get(it)?.enable == true }
    }

    /** True when the full-screen onboarding native page is enabled. */
    @JvmStatic
    fun i(activity: Activity): Boolean = h(activity, "native_onboard_full")

    /**
     * Shows the placement's interstitial (the first ready ad in priority order, if the show
     * interval allows), then runs [onDone]; with nothing to show, [onDone] runs at once.
     */
    @JvmStatic
    fun j(activity: Activity, placementKey: String, onDone: Runnable) {
        val adManager = AdManager.instance ?: AdManager(activity).also { AdManager.instance = it }
        adManager.interstitialAdManager.showPriorityAd(activity, placementKey, SafeRunnable(onDone, 0))
    }

    /**
     * Shows the placement's native ad in [view] with [layoutRes] (when given), refreshing through
     * [handler]; when none is loaded yet it is loaded first and shown once loaded.
     */
    @JvmStatic
    fun k(activity: Activity, fragment: Fragment, handler: Handler, view: NativeAdView, placementKey: String, layoutRes: Int?) {
        if (layoutRes != null) view.layoutRes = layoutRes
        val adManager = AdManager.instance ?: AdManager(activity).also { AdManager.instance = it }
        if (adManager.canShow(placementKey)) {
            adManager.loadNativeAdInFragment(fragment, handler, placementKey, view)
        } else {
            adManager.loadAd(activity, placementKey) {
                if (fragment.isAdded) adManager.loadNativeAdInFragment(fragment, handler, placementKey, view)
            }
        }
    }

    private fun parseUnits(array: JSONArray?): List<AdUnitItem> {
        if (array == null) return emptyList()
        return (0 until array.length()).map { index ->
            val obj = array.getJSONObject(index)
            AdUnitItem(
                obj.optString("network", ""),
                obj.optString("unit_id", ""),
                obj.optBoolean("enable", false),
                obj.optString("position", null),
                obj.optBoolean("collapsible", false),
                obj.optBoolean("show_direct", false),
                obj.optString("ad_size", null),
                obj.optString("placement_id", null),
                AdConfigLoader.parseCtrConfig(obj.optJSONObject("ctr_config")),
                AdConfigLoader.parseMetaConfig(obj.optJSONObject("ctr_config_v2")),
                obj.optInt("interval_impression_meta", 0)
            )
        }
    }

    private fun parsePlacement(obj: JSONObject): AdPlacement {
        fun keys(name: String): List<String> =
            obj.optString(name, "").split(";").map { it.trim() }.filter { it.isNotEmpty() }
        return AdPlacement(
            obj.optString("ad_size", null),
            obj.optString("native_backup", null),
            AdConfigHelper.parseBannerConfig(obj.optJSONObject("placement_config")),
            keys("ordered_ads_meta"),
            keys("ordered_ads"),
            keys("ordered_priority_ads"),
            keys("retention_remove_ads_key")
        )
    }
}
