/*
 * Converts ad settings between org.json objects and the AdConfigs, NativeConfig, PlacementConfig,
 * WaterfallConfig and AdPlacement models, with parse functions for four of them and serialize
 * functions for all five. Each parser reads keys with the opt getters, so a missing key yields the
 * default written beside it instead of an exception, and each serializer writes the same
 * snake_case keys back. List fields are stored as one ';'-joined string and split on read, with
 * non-numeric pieces dropped. A failure is printed and turns into null, except in parseAdConfig,
 * which falls back to a fresh AdConfigs. The functions sit in the companion object and keep no
 * state, so the instance's type field plays no part in them.
 */
package app.ads2

import android.content.Context
import android.util.Log
import adconfig.AdConfigs
import adconfig.AdPlacement
import adconfig.NativeConfig
import adconfig.PlacementConfig
import org.json.JSONException
import org.json.JSONObject
import waterfall.WaterfallConfig

/**
 * Reads and writes the config sections as JSON. The daily notification functions are in
 * AdConfigHelperNotifications.kt.
 */
class AdConfigHelper(var type: Int) {
    /**
     * Ignores the context and sets type to 0, a value the clamping constructor below never
     * produces.
     */
    constructor(context: Context) : this(0) {
    }

    /**
     * Out-of-range types become 1. For example (5, any) keeps 5 and (24, any) gives 1.
     */
    constructor(type: Int, unused: Int) : this(if (type in 2..18) type else 1)

    companion object {




        // Never returns null: a null object, or an exception while reading, gives a fresh
        // AdConfigs(), while a present object gets the defaults written here, such as interval 30
        // and attempt_load_limit -1, for each key it lacks.
        fun parseAdConfig(obj: JSONObject?): AdConfigs {
                if(obj == null){
                    return AdConfigs()
                }

           return try {
                val adConfigs = AdConfigs()
                adConfigs.enable = obj.optBoolean("enable", true)
                adConfigs.interval = obj.optInt("interval", 30)
                adConfigs.bannerInterval = obj.optInt("banner_interval", 0)
                adConfigs.preloadBanner = obj.optBoolean("preload_banner", false)
                adConfigs.attemptLoadLimit = obj.optInt("attempt_load_limit", -1)
                adConfigs.delayWaterfallCall = obj.optInt("delay_waterfall_call", 0)
                adConfigs.nativeLanguageTimeout = obj.optLong("native_language_timeout", 0L)
                adConfigs
            } catch (e: Exception) {
                e.printStackTrace()
                AdConfigs()
            }
        }

        fun parseNativeConfig(obj: JSONObject?): NativeConfig? {
            if (obj == null) return null
            return try {
                // Reads positions such as "1;x;3", which becomes [1, 3]: tokens that are not
                // integers are dropped, and a missing key or empty string gives an empty list.
                val nonClickablePosStr = obj.optString("non_clickable_pos", "")
                val nonClickablePositions = if (nonClickablePosStr.isNullOrEmpty()) {
                    emptyList()
                } else {
                    nonClickablePosStr.split(";")
                        .map { it.toIntOrNull() }
                        .filterNotNull()
                }

                // Keys read with optString and no fallback become an empty string when absent;
                // delay_time and delay_show_close_reload_button default to -1 and should_reload to
                // true, while the other numbers default to 0 and the other flags to false.
                NativeConfig(
                    background = obj.optString("background"),
                    titleColor = obj.optString("title_color"),
                    countdownTime = obj.optInt("countdown_time", 0),
                    delayTime = obj.optInt("delay_time", -1),
                    layoutRes = obj.optString("layout_res"),
                    metaLayoutRes = obj.optString("meta_layout_res"),
                    hideMediaViewEnable = obj.optBoolean("hide_media_view_enable", false),
                    hideNativeEnable = obj.optBoolean("hide_native_enable", false),
                    delayActiveButton = obj.optInt("delay_active_button", 0),
                    nonClickablePos = nonClickablePositions,
                    delayActiveNativeView = obj.optInt("delay_active_native_view", 0),
                    blurBackground = obj.optBoolean("blur_background", false),
                    confirmClickNative = obj.optBoolean("confirm_click_native", false),
                    countdownReload = obj.optInt("countdown_reload", 0),
                    loadingTime = obj.optInt("loading_time", 0),
                    loadingEnable = obj.optBoolean("loading_enable", false),
                    adUnitKeyReload = obj.optString("unit_key_reload"),
                    isTracking = obj.optBoolean("is_tracking", false),
                    delayShowCloseReloadButton = obj.optInt("delay_show_close_reload_button", -1),
                    shouldReload = obj.optBoolean("should_reload", true),
                    metaLayoutDirectRes = obj.optString("meta_layout_direct_res")
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // placement_id is the only key read with a null fallback, so a banner without it gets
        // placementId null; serializeBannerConfig puts that null, which org.json treats as
        // removing the key, so the null survives a round trip.
        fun parseBannerConfig(obj: JSONObject?): PlacementConfig? {
            if (obj == null) return null
            return try {
                PlacementConfig(
                    enable = obj.optBoolean("enable", true),
                    position = obj.optString("position", "bottom"),
                    collapsible = obj.optBoolean("collapsible", false),
                    showDirect = obj.optBoolean("show_direct", false),
                    adSize = obj.optString("ad_size"),
                    placementId = obj.optString("placement_id", null),
                    loadingEnable = obj.optBoolean("loading_enable", false),
                    loadingTime = obj.optInt("loading_time", 0)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun parseWaterfallConfig(obj: JSONObject?): WaterfallConfig? {
            if (obj == null) return null
            return try {
                // Each value is a ';'-joined string as written by serializeWaterfallConfig. A
                // missing key gives an empty list.
                val admobConfig = obj.optString("admob_config", "").split(";").mapNotNull { it.toIntOrNull() }
                val metaConfig = obj.optString("meta_config", "").split(";").mapNotNull { it.toIntOrNull() }
                val admobDistance = obj.optString("admob_distance", "").split(";").mapNotNull { it.toIntOrNull() }
                val metaDistance = obj.optString("meta_distance", "").split(";").mapNotNull { it.toIntOrNull() }

                WaterfallConfig(
                    admobConfig = admobConfig,
                    metaConfig = metaConfig,
                    admobDistance = admobDistance,
                    metaDistance = metaDistance
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }


        // === SERIALIZE ===
        fun serializeAdConfig(config: AdConfigs?): JSONObject? {
            if (config == null) return null
            // Unlike the other serializers, this one catches every Exception, not only
            // JSONException; either way a failure returns null.
            return try {
                JSONObject().apply {
                    put("enable", config.enable)
                    // A null interval is written as 30, the same default parseAdConfig uses for a
                    // missing key, so the stored object always carries a number here.
                    put("interval", config.interval ?: 30)
                    put("banner_interval", config.bannerInterval)
                    put("preload_banner", config.preloadBanner)
                    put("attempt_load_limit", config.attemptLoadLimit)
                    put("delay_waterfall_call", config.delayWaterfallCall)
                    put("native_language_timeout", config.nativeLanguageTimeout)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }


        // The nested placement_config comes from serializeBannerConfig; when placementConfig is
        // null that put removes the key instead of storing a value. The four list fields become
        // ';'-joined strings, for example a list of a and b gives "a;b", and a null or empty list
        // both give "".
        fun serializeMainConfig(config: AdPlacement?): JSONObject? {
            if (config == null) return null
            return try {
                JSONObject().apply {
                    put("ad_size", config.adSize)
                    put("native_backup", config.nativeBackup)
                    put("placement_config", serializeBannerConfig(config.placementConfig))
                    put("ordered_ads_meta", config.orderedAdsMeta.orEmpty().joinToString(";"))
                    put("ordered_ads", config.orderedAds.orEmpty().joinToString(";"))
                    put("ordered_priority_ads", config.orderedPriorityAds.orEmpty().joinToString(";"))
                    put("retention_remove_ads_key", config.retentionRemoveAdsKey.orEmpty().joinToString(";"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        fun serializeNativeConfig(config: NativeConfig?): JSONObject? {
            if (config == null) return null
            return try {
                JSONObject().apply {
                    put("background", config.background)
                    put("title_color", config.titleColor)
                    put("countdown_time", config.countdownTime)
                    put("delay_time", config.delayTime)
                    put("layout_res", config.layoutRes)
                    put("meta_layout_res", config.metaLayoutRes)
                    put("hide_media_view_enable", config.hideMediaViewEnable)
                    put("hide_native_enable", config.hideNativeEnable)
                    put("delay_active_button", config.delayActiveButton)
                    // Joined so parseNativeConfig can split it back: [1, 3] gives "1;3", and an
                    // empty or null list gives "", which reads back as an empty list.
                    put("non_clickable_pos", config.nonClickablePos.orEmpty().joinToString(";"))
                    put("blur_background", config.blurBackground)
                    put("delay_active_native_view", config.delayActiveNativeView)
                    put("confirm_click_native", config.confirmClickNative)
                    put("countdown_reload", config.countdownReload)
                    put("loading_time", config.loadingTime)
                    put("loading_enable", config.loadingEnable)
                    put("unit_key_reload", config.adUnitKeyReload)
                    put("is_tracking", config.isTracking)
                    put("delay_show_close_reload_button", config.delayShowCloseReloadButton)
                    put("should_reload", config.shouldReload)
                    put("meta_layout_direct_res", config.metaLayoutDirectRes)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        // Writes the eight keys parseBannerConfig reads, under the same names.
        fun serializeBannerConfig(config: PlacementConfig?): JSONObject? {
            if (config == null) return null
            return try {
                JSONObject().apply {
                    put("enable", config.enable)
                    put("position", config.position)
                    put("collapsible", config.collapsible)
                    put("show_direct", config.showDirect)
                    put("ad_size", config.adSize)
                    put("placement_id", config.placementId)
                    put("loading_enable", config.loadingEnable)
                    put("loading_time", config.loadingTime)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        // Inverse of parseWaterfallConfig: [10, 20] becomes "10;20", and an empty or null list
        // becomes "", which parses back to an empty list because "" splits into one non-numeric
        // token.
        fun serializeWaterfallConfig(config: WaterfallConfig?): JSONObject? {
            if (config == null) return null
            return try {
                JSONObject().apply {
                    put("admob_config", config.admobConfig.orEmpty().joinToString(";"))
                    put("meta_config", config.metaConfig.orEmpty().joinToString(";"))
                    put("admob_distance", config.admobDistance.orEmpty().joinToString(";"))
                    put("meta_distance", config.metaDistance.orEmpty().joinToString(";"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }
}
