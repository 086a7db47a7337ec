package app.ads2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.t0_2
import app.ads2.AppOpenAdManager
import app.ads.SafeRunnable
import app.ads.TaskCallback
import app.ads2.AdConfigLoader
import adconfig.AdType
import adconfig.AdUnitItem
import app.banner.BannerLoader
import app.callbacks.CallbackWrapper
import app.camera.CameraController
import app.listeners.AdListener
import app.nativeads.NativeAdManager
import app.prefs.AdPrefsHelper
import ads.InterstitialAdManager
import com.applovin.impl.o9_2
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.mbridge.msdk.dycreator.baseview.a_2
import kotlin.text.r_2

/**
 * Wires the banner, native, interstitial, open, reward and consent loaders behind one object. Most
 * loaders are lazy and are only built on first use.
 */
class AdManager(context: Context) {
    private val contextHelper: AdPrefsHelper
    private val bannerLoader: BannerLoader
    val rewardLoader: Lazy<RewardedAdLoader>
    private val adLoader: NativeAdManager
    private val interstitialManager: Lazy<InterstitialAdManager>
    val unitCache: Lazy<ViewCache>
    private val consentHelper: Lazy<ConsentHelper>
    private val interRewardLoader: Lazy<RewardedInterstitialLoader>
    var fallbackAction: AdsDismissListener? = null
    var ready: Boolean = false
    var pendingSplash: Boolean = false

    init {
        // BannerLoader and CameraController below must share one BannerPreloader, so the lazy
        // value is read once here rather than building two.
        interstitialManager = lazy { InterstitialAdManager(context) }
        val bannerPreloader = lazy { BannerPreloader(context) }
        unitCache = lazy { ViewCache(context) }
        adLoader = NativeAdManager()
        // adLoader's fields are filled in before BannerLoader and CameraController receive it, so
        // they never see it half set up.
        adLoader.context = context
        adLoader.configLoader = AdConfigLoader.getInstance(context)
        adLoader.nativeAds = HashMap()
        adLoader.loadingKeys = LinkedHashSet()
        adLoader.configKey = ""
        bannerLoader = BannerLoader(adLoader, bannerPreloader.value)
        CameraController(adLoader, bannerPreloader.value)

        rewardLoader = lazy { RewardedAdLoader(context) }
        lazy { FullscreenNativeAdLoader(context) }
        lazy { NativeAdPreloader(context) }
        interRewardLoader = lazy { RewardedInterstitialLoader(context) }
        consentHelper = lazy { ConsentHelper() }
        // Double-checked creation keeps one AdPrefsHelper per process even if two AdManagers are
        // built at once, and it holds the application context rather than this context.
        contextHelper = AdPrefsHelper.instance ?: synchronized(AdPrefsHelper) {
            AdPrefsHelper.instance
                ?: AdPrefsHelper(context.applicationContext).also { AdPrefsHelper.instance = it }
        }
        // Set last, so ready is only true once every field above is assigned.
        ready = true
    }

    val interstitialAdManager: InterstitialAdManager
        get() = interstitialManager.value

    // True when the consent status is REQUIRED or OBTAINED
    fun isConsentObtained(activity: Activity): Boolean {
        consentHelper.value
        val status = UserMessagingPlatform.getConsentInformation(activity).consentStatus
        return status == ConsentInformation.ConsentStatus.REQUIRED || status == ConsentInformation.ConsentStatus.OBTAINED
    }

    fun isUnitEnabled(configKey: String): Boolean {
        // Returns true only when the interstitial manager reports the key as pooled. The
        // view-cache lookup below never changes the result, so every other path returns false.
        if (interstitialManager.value.isPooled(configKey)) return true

        val unitCache = unitCache.value
        if (unitCache.unitCache.containsKey(configKey)) {
            a_2.q(unitCache.unitCache[configKey])
        }

        return false
    }

    fun showSplashAd(activity: Activity, listener: AdsDismissListener?) {
        val haveFullSplash = isUnitEnabled("splash")
        val haveFullBackup = isUnitEnabled("full_backup")

        val haveFsnSplash = canShow(null, "fsn_splash")
        val haveNativeBackup = canShow(null, "native_backup")

        // With no interstitial or native source for either splash or its backups, the listener
        // runs at once and nothing is shown.
        if (!haveFullSplash && !haveFsnSplash && !haveFullBackup && !haveNativeBackup) {
            listener?.run()
            return
        }

        val safeRunnable = SafeRunnable(
            (CallbackWrapper(listener, 1)), 0
        )

        // A splash placement whose config has showDirect set takes the direct path; a missing
        // placement or config counts as false.
        if (isFullscreenPlacement(activity, "splash")) {
            interstitialManager.value.showPriorityAdDirectly(activity, "splash", safeRunnable)
        } else {
            interstitialManager.value.showPriorityAd(activity, "splash", safeRunnable)
        }
    }

    fun showInterstitialIfNeeded(activity: FragmentActivity) {
        val adType = getSplashAdType(activity)
        if (adType == AdType.INTERSTITIAL) {
            // The app-open manager is disabled only for the duration of this call and is always
            // re-enabled afterwards.
            AppOpenManager.getInstance(activity).adManager.value.isDisabled = true
            AppOpenManager.getInstance(activity)
            t0_2.i.f.a(AppOpenAdManager.instance!!)
            AppOpenManager.getInstance(activity).adManager.value.isDisabled = false
        }
    }

    fun canShow(
        placementKey: String? = null,
        unitKey: String? = null,
    ): Boolean {
        return adLoader.hasLoadedAd(placementKey, unitKey)
    }

    fun loadAd(activity: Context, configKey: String?) {
        adLoader.requestNativeAdThenRun(activity, null, configKey, null)
    }

    fun loadAndShowBanner(
        activity: FragmentActivity,
        viewGroup: ViewGroup,
        placementKey: String,
        listener: AdListener?
    ) {
        val placementSettings =
            AdConfigLoader.getInstance(activity).config?.placements
        val adSettings =
            AdConfigLoader.getInstance(activity).config?.items
        val adKeysInPlacement =
            placementSettings?.get(placementKey)?.orderedAds?.filter {
                val setting = adSettings?.get(it)

                return@filter setting?.enable == true
            } ?: emptyList()

        // When no ordered ad is enabled, firstOrNull() gives null and toString() turns it into the
        // text "null", which is then looked up as a key.
        val firstAdKeyActive = adKeysInPlacement.firstOrNull().toString()
        val adUnitSetting = adSettings?.get(firstAdKeyActive)
        val placementEnabled = placementSettings?.get(placementKey)?.placementConfig?.enable == true

        val unitKey = adUnitSetting?.unit ?: ""
        // This early exit reports failure but leaves the container's visibility unchanged, unlike
        // the later failure paths, which hide it.
        if (!placementEnabled || unitKey.isEmpty()) {
            listener?.onAdFailed()
            return
        }

        android.util.Log.d("TAG::", "loadAndShowBanner: $unitKey")

        val adConfigLoader = AdConfigLoader.getInstance(activity)
        val configResponse = adConfigLoader.config

        // Check if ads are enabled
        if (adConfigLoader.isEnabled && configResponse != null) {
            // Get the appropriate unit list
            val adUnits: List<AdUnitItem>? = when {
                unitKey.isNotEmpty() -> configResponse.collections?.get(unitKey)
                else -> null
            }

            // If no ad units found, hide ads and exit
            if (adUnits == null) {
                viewGroup.visibility = View.GONE
                listener?.onAdFailed()
                return
            }

            val tiers = ArrayList(adUnits)
            if (tiers.isEmpty() || tiers.none { it.enable }) {
                listener?.onAdFailed()
                viewGroup.visibility = View.GONE
                return
            }


            // The normal loader is used unless banner-splash mode is on. In that mode only the
            // banner_splash placement loads live; other placements reuse preloaded views.
            if (configResponse.configs?.bannerSplashEnabled != true || placementKey == "banner_splash") {
                viewGroup.visibility = View.VISIBLE
                bannerLoader.loadBanner(activity, placementKey, unitKey, tiers, viewGroup, listener)
            } else {

                val adSdk = bannerLoader.placementLoader

                val placementSettings =
                    AdConfigLoader.getInstance(activity).config?.placements
                val adSettings =
                    AdConfigLoader.getInstance(activity).config?.items
                val adKeysInPlacement =
                    placementSettings?.get(placementKey)?.orderedAds?.filter {
                        val setting = adSettings?.get(it)

                        return@filter setting?.enable == true
                    } ?: emptyList()

                val firstAdKeyActive = adKeysInPlacement.first()
                val adUnitSetting = adSettings?.get(firstAdKeyActive)
                val placementEnabled = placementSettings?.get(placementKey)?.placementConfig?.enable == true

                val unit = adUnitSetting?.unit ?: ""
                var adView: View? = null

                if (placementEnabled && unit.isNotEmpty()) {
                    adView = adSdk.loadedViews[unit]

                    // Taking a preloaded view removes it from the pool, and the placement is
                    // requested again so the pool is refilled for the next caller.
                    if (adView != null) {
                        adSdk.loadedViews.remove(unit)
                        adSdk.loadForPlacement(activity, placementKey)
                    } else if (adUnitSetting?.enable == true) {
                        // Falls back to the shared banner_backup view. Whichever view is taken,
                        // both the backup and the placement are requested again.
                        adView = adSdk.loadedViews["banner_backup"]

                        if (adView != null) {
                            adSdk.loadedViews.remove("banner_backup")
                            adSdk.loadForPlacement(activity, "banner_backup")

                            adSdk.loadForPlacement(activity, placementKey)
                        } else {
                            // Nothing is preloaded yet, so both are requested for later, and this
                            // call reports failure below.
                            adSdk.loadForPlacement(activity, placementKey)
                            adSdk.loadForPlacement(activity, "banner_backup")
                        }
                    }
                }

                if (adView == null) {
                    listener?.onAdFailed()
                } else {
                    viewGroup.visibility = View.VISIBLE
                    (adView.parent as? ViewGroup)?.removeAllViews()

                    viewGroup.addView(adView)

                    listener?.onAdLoaded(adView)
                }
            }



        } else {
            viewGroup.visibility = View.GONE
            listener?.onAdFailed()
        }
    }

    fun loadAdWithCallback(activity: Context, placementKey: String, callback: Runnable?) {
        adLoader.requestNativeAdThenRun(activity, placementKey, null, callback)
    }

    fun preloadAds(activity: Activity) {
        // The flag defaults to true, so on a first run the splash placement's excludedPreloads are
        // ignored and every matching key is preloaded.
        val isFirstTimeLoad = contextHelper.prefs.getBoolean("COMMON_FIRST_TIME_LOAD_ADS_KEY", true)
        val adSettings = AdConfigLoader.getInstance(activity).config?.items ?: emptyMap()
        val skippedKeys =
            AdConfigLoader.getInstance(activity).config?.placements?.get("splash")?.excludedPreloads
                ?: emptyList()

        // Keys of native, full screen, reward and open ad items
        var preloadKeys: Iterable<String> = adSettings.filter {
            r_2.m(it.key, "native", false) || r_2.m(it.key, "full", false) ||
                r_2.m(it.key, "fsn", false) || r_2.m(it.key, "reward", false) ||
                r_2.m(it.key, "open", false)
        }.map { it.key }.toSet()
        if (!isFirstTimeLoad && skippedKeys.isNotEmpty()) {
            preloadKeys = preloadKeys.filter { !skippedKeys.contains(it) }
        }

        for (key in preloadKeys) {
            if (r_2.m(key, "full", false)) {
                interstitialAdManager.loadInterstitial(activity, key, null)
            } else if (!r_2.m(key, "fsn", false) && !r_2.m(key, "native", false) || key == "native_backup") {
                if (r_2.m(key, "open", false)) {
                    // When the splash itself is an open ad, the "splash" open ad is loaded further
                    // down instead, so the default open ads are skipped here.
                    if (getSplashAdType(activity) != AdType.OPEN) {
                        AppOpenManager.getInstance(activity)
                        t0_2.i.f.b(AppOpenAdManager.instance!!)
                        val appOpenManager = AppOpenManager.getInstance(activity)
                        Log.d("TAG::", "start loadDefaultOpenAds")
                        val configLoader = AdConfigLoader.getInstance(activity)
                        if (!configLoader.isEnabled) {
                            Log.d("TAG::", "loadDefaultOpenAds start ad config not enable")
                        } else {
                            val placements = configLoader.config?.placements ?: emptyMap()
                            // Every placement key matched against "open" is loaded, not only the
                            // key that triggered this branch.
                            val openKeys = placements.filter {
                                r_2.m(it.key, "open", false)
                            }.map { it.key }.toSet()
                            if (openKeys.isEmpty()) {
                                Log.d("TAG::", "loadDefaultOpenAds: No ad unit to load")
                            } else {
                                for (openKey in openKeys) {
                                    appOpenManager.loadAd(openKey, null)
                                }
                            }
                        }
                    }
                } else if (r_2.m(key, "reward", false)) {
                    val rewardedAdLoader = rewardLoader.value
                    val loadListener = RewardLoadListener(null)
                    Log.d("TAG::", "reward load: $key")
                    val placements = AdConfigLoader.getInstance(activity).config?.placements
                    val items = AdConfigLoader.getInstance(activity).config?.items
                    val placement = placements?.get(key)
                    val activeKeys = placement?.orderedAds?.filter {
                        items?.get(it)?.enable == true
                    } ?: emptyList()
                    val unitSetting = items?.get(activeKeys.firstOrNull().toString())
                    val placementEnabled = placement?.placementConfig?.enable == true
                    val unit = unitSetting?.unit ?: ""
                    if (placementEnabled && unit.isNotEmpty()) {
                        val configLoader = rewardedAdLoader.configLoader
                        val config = configLoader.config
                        if (config != null && configLoader.isEnabled) {
                            val collections = config.collections
                            val units: List<AdUnitItem>? =
                                if (unit.isNotEmpty() && collections != null && collections.containsKey(unit)) {
                                    collections[unit]!!
                                } else {
                                    null
                                }
                            // Checked in order: collection present, units non-empty, not already
                            // loaded, not already loading. A repeat request is reported to the
                            // listener as a failure rather than started twice.
                            if (units == null) {
                                loadListener.onFailed("load ad error, Ads collection was not found")
                            } else {
                                val unitList = ArrayList(units)
                                if (unitList.isEmpty()) {
                                    loadListener.onFailed("load ad error, Ads units is empty")
                                } else if (rewardedAdLoader.loadedAds.containsKey(unit)) {
                                    loadListener.onFailed("load add error, Ads already loaded")
                                } else if (rewardedAdLoader.loadingUnits.contains(unit)) {
                                    Log.d(
                                        "TAG::",
                                        a_2.j("load: ", key, " has unit ", unit, " - Reject loading already in progress ")
                                    )
                                    loadListener.onFailed("load add error, loading already in progress")
                                } else {
                                    rewardedAdLoader.loadAd(
                                        activity, unit, unitList,
                                        RewardLoadCallback(rewardedAdLoader, unit, loadListener)
                                    )
                                }
                            }
                        } else {
                            loadListener.onFailed("load ad error, Ads does not config")
                        }
                    } else {
                        Log.d("TAG::", "load: $key Placement not Enable")
                        loadListener.onFailed("Placement not Enable")
                    }
                } else if (r_2.m(key, "inter_reward", false)) {
                    val interRewardedLoader = interRewardLoader.value
                    val loadListener = InterRewardLoadListener(null)
                    val placements = AdConfigLoader.getInstance(activity).config?.placements
                    val items = AdConfigLoader.getInstance(activity).config?.items
                    val placement = placements?.get(key)
                    val activeKeys = placement?.orderedAds?.filter {
                        items?.get(it)?.enable == true
                    } ?: emptyList()
                    val unitSetting = items?.get(activeKeys.firstOrNull().toString())
                    val placementEnabled = placement?.placementConfig?.enable == true
                    val unit = unitSetting?.unit ?: ""
                    if (placementEnabled && unit.isNotEmpty()) {
                        val configLoader = interRewardedLoader.configLoader
                        val config = configLoader.config
                        if (config != null && configLoader.isEnabled) {
                            val collections = config.collections
                            val units: List<AdUnitItem>? =
                                if (unit.isNotEmpty() && collections != null && collections.containsKey(unit)) {
                                    collections[unit]!!
                                } else {
                                    null
                                }
                            if (units == null) {
                                loadListener.onFailed("collection is empty")
                            } else {
                                val unitList = ArrayList(units)
                                if (unitList.isEmpty()) {
                                    loadListener.onFailed("unit is empty")
                                } else if (interRewardedLoader.loadedAds.containsKey(unit)) {
                                    loadListener.onFailed("Ads already loaded $key")
                                } else if (interRewardedLoader.loadingUnits.contains(unit)) {
                                    loadListener.onFailed("$key is loading")
                                } else {
                                    interRewardedLoader.loadAd(
                                        activity, unit, unitList,
                                        InterRewardLoadCallback(interRewardedLoader, unit, loadListener)
                                    )
                                }
                            }
                        } else {
                            loadListener.onFailed("Placement not Enable")
                        }
                    } else {
                        Log.d("TAG::", "load: $key Placement not Enable")
                        loadListener.onFailed("Placement not Enable")
                    }
                } else {
                    Log.d("TAG::", "preloadAdInNeed is empty: skipping load ad in need")
                }
            } else if (key != "native_language") {
                // After each native key, native_backup is preloaded as well and becomes adLoader's
                // configKey.
                adLoader.preloadNativeAd(activity, configKey = key)
                adLoader.configKey = "native_backup"
                adLoader.preloadNativeAd(activity, "native_backup")
            }
        }

        val adType = getSplashAdType(activity)
        val splashTask = SplashTask(o9_2(adType, this, activity, 10))
        // The splash steps are numbered: 0 for the language native, then 1, 2 and 3 for
        // interstitial, open and fullscreen native.
        val languageStep = SplashStep(splashTask, 0)
        val languageTimeout =
            AdConfigLoader.getInstance(activity).config?.configs?.nativeLanguageTimeout ?: 0L
        adLoader.requestNativeAdThenRun(activity, "native_language", null, TimeoutRunnable(languageStep, languageTimeout))
        when (adType) {
            AdType.INTERSTITIAL -> {
                val step = SplashStep(splashTask, 1)
                val manager = interstitialAdManager
                val configLoader = manager.configLoader
                val placements = configLoader.config?.placements
                val items = configLoader.config?.items
                val placement = placements?.get("splash")
                val fullKeys = placement?.orderedAds
                    ?.filter { items?.get(it)?.enable == true }
                    ?.filter { r_2.m(it, "full", false) }
                    ?: emptyList()
                // The unit is the first enabled splash ad whose key matches "full". If it is
                // already loaded, the step runs at once instead of loading again.
                val unit = items?.get(fullKeys.firstOrNull().toString())?.unit ?: ""
                if (!manager.loadedAds.containsKey(unit)) {
                    val viewCache = unitCache.value
                    if (viewCache.unitCache.containsKey("splash")) {
                        a_2.q(viewCache.unitCache["splash"])
                    }
                    interstitialAdManager.loadInterstitial(activity, "splash", step)
                } else {
                    step.run()
                }
            }

            AdType.OPEN -> {
                // Marks a splash that is still pending, so onActivityResumed shows the open ad
                // when the activity returns.
                pendingSplash = true
                val step = SplashStep(splashTask, 2)
                val callback = TaskCallback(step, this, activity, 1)
                AppOpenManager.getInstance(activity).loadAd("splash", callback)
            }

            AdType.FULLSCREEN_NATIVE -> {
                val step = SplashStep(splashTask, 3)
                if (canShow("splash")) {
                    step.run()
                } else {
                    loadAdWithCallback(activity, "splash", step)
                }
            }

            else -> splashTask.finish()
        }
    }

    fun loadNativeAdInFragment(
        fragment: Fragment,
        handler: Handler,
        placementKey: String,
        view: NativeAdView
    ) {
        adLoader.showNativeAdPlacement(fragment, handler, placementKey, null, view, true)
    }

    fun showNativeAd(
        fragment: Fragment,
        placementKey: String? = null,
        view: NativeAdView,
        unitId: String? = null
    ) {
        adLoader.showNativeAdPlacement(fragment, null, placementKey, unitId, view, true)
    }

    fun showAppOpenAd(activity: Activity) {
        val adType = getSplashAdType(activity)
        when (adType) {
            AdType.OPEN -> {
                // Show an app open ad
                val fba = fallbackAction
                val appOpenAdManager = AppOpenManager.getInstance(activity).adManager.value
                // With no open ad ready, the fallback runs at once and nothing is shown.
                if (!appOpenAdManager.isAdAvailable) {
                    fba?.run()
                }
                else { // Show app open ad if it is available
                    val dismissListener = OpenAdDismissListener(this, activity, fba)
                    AppOpenManager.getInstance(activity)
                    // The listener is installed before showIfAvailable, so the dismissal of this
                    // show reaches it.
                    AppOpenAdManager.instance!!.adListener = dismissListener
                    AppOpenManager.getInstance(activity)
                    t0_2.i.f.a(AppOpenAdManager.instance!!)
                    AppOpenManager.getInstance(activity)
                    AppOpenAdManager.instance!!.showIfAvailable(activity)
                }
            }

            AdType.INTERSTITIAL -> {
                // Show an interstitial ad
                showSplashAd(activity, fallbackAction)
            }

            AdType.FULLSCREEN_NATIVE -> {
                // Show a fullscreen native ad
                showSplashAd(activity, fallbackAction)
            }

            else -> fallbackAction?.run()
        }
    }

    fun onActivityResumed(activity: FragmentActivity) {
        ready = true
        // Only re-enters the splash flow when the OPEN splash path set pendingSplash.
        if (pendingSplash) {
            showAppOpenAd(activity)
        }
    }

    fun clearCallback(activity: Activity) {
        AppOpenManager.getInstance(activity)
        // Drops the listener installed by showAppOpenAd, so a later dismissal does not call back
        // into this AdManager.
        AppOpenAdManager.instance!!.adListener = null
    }

    companion object {
        @JvmField
        var instance: AdManager? = null

        @JvmStatic
        fun isFullscreenPlacement(activity: Activity, placementName: String?): Boolean {
            val placementSettings =
                AdConfigLoader.getInstance(activity).config?.placements
            val placement = placementSettings?.get(placementName
            )
            // False when the placement or its placementConfig is missing.
            if (placement != null) {
                val placementConfig = placement.placementConfig
                if (placementConfig != null) {
                    return placementConfig.showDirect
                }
            }
            return false
        }

        @JvmStatic
        fun isAdEnabled(activity: FragmentActivity, key: String?): Boolean {
            val config = AdConfigLoader.getInstance(activity).config
            if (config != null) {
                val item = config.items?.get(key)
                // A null key, a missing config or a missing item all give false.
                if (item != null) return item.enable
            }
            return false
        }

        @JvmStatic
        fun getSplashAdType(activity: Activity): AdType? {
            val config = AdConfigLoader.getInstance(activity).config
            val splashConfig = config?.placements?.get("splash")
            val adConfig = AdConfigLoader.getInstance(activity).config

            // Uses orderedPriorityAds, not orderedAds, so the splash type can differ from the
            // order the loaders use.
            val adKeysInPlacement = splashConfig?.orderedPriorityAds?.filter {
                val setting = adConfig?.items?.get(it)
                if (setting?.enable == true) return@filter true
                return@filter false
            } ?: emptyList()
            val firstAdKeyActive  = adKeysInPlacement.firstOrNull().toString()
            val splashAdConfig = adConfig?.items?.get(firstAdKeyActive)

            if (splashConfig != null && splashAdConfig != null) {
                // Only an explicit false disables the placement. A missing placementConfig gives
                // null, which is not false, so the placement stays enabled.
                if (splashConfig.placementConfig?.enable == false || !splashAdConfig.enable) {
                    return null
                }

                val unitType: String = splashAdConfig.unit

                // The checks run in a fixed order, so a unit that matches both "open" and "full"
                // is classed as OPEN.
                if (r_2.m(unitType, "open", false)) {
                    return AdType.OPEN
                }
                if (r_2.m(unitType, "full", false)) {
                    return AdType.INTERSTITIAL
                }
                if (r_2.m(unitType, "fsn", false) || r_2.m(unitType, "native", false)) {
                    return AdType.FULLSCREEN_NATIVE
                }
            }
            return null
        }

        @JvmStatic
        fun createShimmerPlaceholder(parent: ViewGroup): ShimmerFrameLayout {
            val root = ShimmerFrameLayout(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // The shimmer animation is started here, so callers need not start it themselves.
            root.startShimmer()
            parent.addView(root)

            // Content
            val content = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.context.resources.getDimensionPixelSize(R.dimen.banner_height)
                )
                setBackgroundColor(Color.GRAY)
            }
            root.addView(content)
            return root
        }
    }
}
