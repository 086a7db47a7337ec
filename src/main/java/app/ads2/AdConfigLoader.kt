/*
 * Converts ad configuration between JSON and the adconfig model types, and builds banner loaders
 * from unit settings. The companion holds the stateless helpers: parseConfig and toJson cover the
 * whole config, while toJsonArray, ctrConfigToJson and ctrConfigV2ToJson write the nested pieces.
 * parseCtrConfig and parseMetaConfig read the ctr blocks back using the same keys and ';'-joined
 * integer lists. Instance methods depend on kind: initSdk creates the app-open singletons only for
 * kind 0, and getAppOpenManager runs that setup through the shared initializer when
 * AppOpenAdManager.instance is still null.
 */
package app.ads2

import adconfig.AdConfig
import adconfig.AdConfigStore
import adconfig.AdUnitItem
import adconfig.NativeConfigCtr
import app.ads.admob.AdNetworkLoader
import android.app.Activity
import android.app.Application
import android.content.Context
import com.facebook.applinks.b_2
import com.google.android.gms.ads.AdSize
import constants.AdConstants
import ctr.CtrConfigV2
import app.ads.AppOpenManager as OpenAdLoader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// One class serving several roles; [kind] selects the behaviour of the role-specific methods.
class AdConfigLoader(@JvmField var kind: Int) {

    // Kinds outside 1..18 fall back to 0; the second argument is not used.
    constructor(kind: Int, ignored: Int) : this(
        when (kind) {
            in 1..18 -> kind
            else -> 0
        }
    )

    companion object {
        @JvmStatic
        fun getInstance(context: Context): AdConfigStore {
            // Creates the shared store on the first call and returns that same object on later
            // calls; the context is only used for that first creation.
            if (AdConfigStore.instance == null) {
                AdConfigStore.instance = AdConfigStore(context)
            }
            return AdConfigStore.instance!!
        }

        @JvmStatic
        fun parseConfig(configJson: String?): AdConfig? {
            // Null, empty or whitespace-only input returns null without parsing; a JSONException
            // from malformed input is printed and also yields null, so callers cannot tell the two
            // cases apart.
            if (configJson.isNullOrBlank()) return null
            try {
                val jsonObject = JSONObject(configJson)
                 return b_2.a(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
                return null
            }
        }

         @JvmStatic
         fun toJson(config: AdConfig?): JSONObject? {
            if (config == null) return null
            try {
                val jsonObject = JSONObject()

                // Each of the four sections is written only when present, so a null section leaves
                // its key out of the object rather than writing a JSON null.
                config.configs?.let {
                     jsonObject.put("configs", AdConfigHelper.serializeAdConfig(it))
                }

                config.units?.let {
                     jsonObject.put("units", b_2.g(it))
                }

                config.placements?.let {
                     jsonObject.put("placements", b_2.e(it))
                }

                config.adItems?.let {
                     jsonObject.put("ad_item", b_2.c(it))
                }
                return jsonObject
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        // Ad Unit Helpers
        @JvmStatic
        fun toJsonArray(units: List<AdUnitItem?>): JSONArray? {
            // An empty list gives null, not an empty array. Null entries and entries whose
            // serialization throws a JSONException are skipped, so the array can be shorter than
            // the input: [unitA, null] gives a one-element array.
            if (units.isEmpty()) return null
            val jsonArray = JSONArray()
            for (adItem in units) {
                var adItemJson: JSONObject? = null
                if (adItem != null) {
                    try {
                        adItemJson = JSONObject()
                        adItemJson.put("unit_id", adItem.adUnit)
                        adItemJson.put("network", adItem.adNetwork)
                        adItemJson.put("enable", adItem.enable)
                        adItemJson.put("position", adItem.position)
                        adItemJson.put("collapsible", adItem.collapsible)
                        adItemJson.put("show_direct", adItem.showDirect)
                        adItemJson.put("ad_size", adItem.adSize)
                        adItemJson.put("placement_id", adItem.placementId)
                        // Both ctr helpers return null when the item has no such config, and
                        // JSONObject.put with a null value removes the key, so those keys are
                        // simply absent.
                        adItemJson.put("ctr_config", ctrConfigToJson(adItem.ctrConfig))
                        adItemJson.put("ctr_config_v2", ctrConfigV2ToJson(adItem.handlerCtr))
                        adItemJson.put("interval_impression_meta", adItem.intervalImpressionMeta)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        adItemJson = null
                    }
                }
                if (adItemJson != null) {
                    jsonArray.put(adItemJson)
                }
            }
            return jsonArray
        }

        @JvmStatic
        fun ctrConfigV2ToJson(config: CtrConfigV2?): JSONObject? {
            if (config == null) return null
            return try {
                val jsonObject = JSONObject()
                // A null size list is written as an empty string; otherwise values are joined with
                // ';', so [300, 250] becomes "300;250", the format parseMetaConfig splits again.
                val list = config.arraySize ?: emptyList()
                jsonObject.put("array_size", list.joinToString(";"))
                jsonObject.put("admob", AdConfigHelper.serializeWaterfallConfig(config.admob))
                jsonObject.put("meta", AdConfigHelper.serializeWaterfallConfig(config.meta))
                jsonObject
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun ctrConfigToJson(config: NativeConfigCtr?): JSONObject? {
            if (config == null) return null
            return try {
                val jsonObject = JSONObject()
                // Writes the same keys parseCtrConfig reads; each list uses the ';' join, and a
                // null list becomes an empty string.
                jsonObject.put("target_ctr", config.targetCtr)
                jsonObject.put("array_size", (config.arraySize ?: emptyList()).joinToString(";"))
                jsonObject.put("percent_range_largest", (config.percentageRangeLargest ?: emptyList()).joinToString(";"))
                jsonObject.put("percent_range_medium", (config.percentageRangeMedium ?: emptyList()).joinToString(";"))
                jsonObject.put("percent_range_smallest", (config.percentageRangeSmallest ?: emptyList()).joinToString(";"))
                jsonObject.put("position", config.position)
                jsonObject
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun parseMetaConfig(obj: JSONObject?): CtrConfigV2? {
            if (obj == null) return null
            return try {
                // Pieces that are not integers are dropped rather than failing: "1;x;3" gives [1,
                // 3]. A missing or empty value gives an empty list because its single empty piece
                // does not parse.
                val arraySize = obj.optString("array_size", "")
                val parseIntList = arraySize.split(";").mapNotNull { it.toIntOrNull() }

                // The waterfall sections come from optJSONObject, so a missing admob or meta key
                // passes null to the helper.
                CtrConfigV2(parseIntList, AdConfigHelper.parseWaterfallConfig(obj.optJSONObject("admob")), AdConfigHelper.parseWaterfallConfig(obj.optJSONObject("meta")))

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun parseCtrConfig(obj: JSONObject?): NativeConfigCtr? {
            if (obj == null) return null
            return try {
                val arraySize = obj.optString("array_size", "")
                // The empty-string check returns an empty list directly; non-empty values are
                // split on ';' with non-numeric pieces skipped, as in parseMetaConfig.
                val arraySizeListNative = if (arraySize.isEmpty()) emptyList<Int>() else arraySize.split(";").mapNotNull { it.toIntOrNull() }

                // Missing keys fall back to defaults: target_ctr becomes 0 and position becomes
                // "".
                val targetCtr: Int = obj.optInt("target_ctr", 0)

                val percentRangeLargestValue = obj.optString("percent_range_largest", "")
                val percentRangeLargestValueList = if (percentRangeLargestValue.isEmpty()) emptyList<Int>() else percentRangeLargestValue.split(";")
                    .mapNotNull { it.toIntOrNull() }

                val precentRangeMedium = obj.optString("percent_range_medium", "")
                val percentRangeMediumList = if (precentRangeMedium.isEmpty()) emptyList<Int>() else precentRangeMedium.split(";")
                    .mapNotNull { it.toIntOrNull() }

                val precentRangeSmallest = obj.optString("percent_range_smallest", "")
                val percentRangeSmallestList = if (precentRangeSmallest.isEmpty()) emptyList<Int>() else precentRangeSmallest.split(";")
                    .mapNotNull { it.toIntOrNull() }

                val position: String = obj.optString("position", "")

                NativeConfigCtr(targetCtr, arraySizeListNative, percentRangeLargestValueList, percentRangeMediumList, percentRangeSmallestList, position)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun buildBannerConfig(adUnit: AdUnitItem): AdNetworkLoader {
            val adSize = adUnit.adSize
            val adUnitId = adUnit.adUnit
            // A known ad_size string maps to a fixed AdSize; any other non-empty value, such as
            // "wide", falls to FULL_BANNER.
            if (!adSize.isNullOrEmpty()) {
                val size = when (adSize) {
                    "banner" -> AdSize.BANNER
                    "leaderboard" -> AdSize.LEADERBOARD
                    "medium_banner" -> AdSize.MEDIUM_RECTANGLE
                    "large_banner" -> AdSize.LARGE_BANNER
                    else -> AdSize.FULL_BANNER
                }
                return AdNetworkLoader(size, adUnitId)
            } else {
                // With no ad_size, AdConstants.defaultBannerSize must already be set, otherwise
                // checkNotNull throws IllegalStateException; the loader itself is still given a
                // null size.
                checkNotNull(AdConstants.defaultBannerSize)
                return AdNetworkLoader(null, adUnitId)
            }
        }
    }

    /**
     * Any kind other than 0 leaves both singletons untouched.
     */
    fun initSdk(application: Application) {
        // Kind 0 sets OpenAdLoader.instance first, because AppOpenAdManager.openAdLoader reads it
        // with !! on first use.
        when (kind) {
            0 -> {
                OpenAdLoader.instance = OpenAdLoader(application)
                AppOpenAdManager.instance = AppOpenAdManager(application)
            }
        }
    }

    /**
     * When no AppOpenAdManager exists yet, setup goes through AppOpenAdManager.initializer rather
     * than this object's own kind, so it works whichever kind calls it; the lock is held on this
     * loader instance.
     */
    fun getAppOpenManager(activity: Activity): AppOpenAdManager {
        if (AppOpenAdManager.instance == null) {
            synchronized(this) {
                val initializer = AppOpenAdManager.initializer
                val application = activity.application
                initializer.initSdk(application)
            }
        }
        // The !! throws NullPointerException if setup left the instance null.
        return AppOpenAdManager.instance!!
    }

}
