/*
 * Runs the app's ads: the splash sequence, banners, native, interstitial, rewarded and app-open
 * preloads, and the consent check, all driven by the config from the AdConfigLoader singleton,
 * which is re-read on each call. showInter sets up the SDKs on a background coroutine and then
 * calls startSplashAds. That method shows the splash banner, stores onDismiss as fallbackAction
 * and starts the backup loads or preloadAds. preloadAds loads every matching ad key and then opens
 * a gate: step 0 is the native_language load, and steps 1 to 3 are the splash load for the chosen
 * ad type. showAppOpenAd, also reached from onResume through pendingSplash, ends the splash by
 * showing an ad or by running fallbackAction, so startSplashAds must run before it.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import adconfig.AdItem
import adconfig.AdPlacement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads2.AppOpenAdManager
import app.ads.SafeRunnable
import app.ads.TaskCallback
import app.ads2.AdConfigLoader
import adconfig.AdType
import adconfig.AdUnitItem
import app.banner.BannerLoader
import app.util.CallbackWrapper
import app.ads.AppOpenManager
import listeners.AdListener
import app.nativeads.NativeAdManager
import app.prefs.AdPrefsHelper
import ads.InterstitialAdManager
import com.applovin.impl.o9_2
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import java.util.concurrent.atomic.AtomicBoolean
import com.google.android.ump.UserMessagingPlatform
import com.mbridge.msdk.dycreator.baseview.a_2

/**
 * The lazy loaders are built on the first read of .value, so a loader for an ad type that the
 * config never uses is never created.
 */
class AdManager(context: Context) {
    /**
     * The process-wide prefs helper; preloadAds reads its first-time-load flag.
     */
    private val contextHelper: AdPrefsHelper
    private val bannerLoader: BannerLoader
    /**
     * Created only when preloadAds reaches a key that contains "reward" but not "inter_reward".
     */
    private val rewardLoader: Lazy<RewardedAdLoader>
    /**
     * The native ad loader, which BannerLoader also receives. preloadAds sets its third field to
     * "native_backup" before each backup load.
     */
    val adLoader: NativeAdManager
    private val interstitialManager: Lazy<InterstitialAdManager>
    /**
     * A map from config key to cached entry, which isInterstitialLoaded and the interstitial
     * splash branch consult.
     */
    val unitCache: Lazy<ViewCache>
    private val consentHelper: Lazy<ConsentHelper>
    private val interRewardLoader: Lazy<RewardedInterstitialLoader>
    /**
     * Holds the splash's onDismiss, wrapped by startSplashAds. It is null until that runs, and
     * showAppOpenAd either runs it or passes it to the splash ad.
     */
    var fallbackAction: AdsDismissListener? = null
    /**
     * Set to true at the end of init and again on every onResume.
     */
    var isReady: Boolean = false
    /**
     * Only the OPEN branch of preloadAds sets this. While it is true, each onResume calls
     * showAppOpenAd again.
     */
    var pendingSplash: Boolean = false
    /** False while the splash banner loads; true 2 s after it was shown. */
    var isBannerReady: Boolean = false

    /**
     * Runs once per instance. The native loader and the banner loader are built eagerly, and the
     * other loaders wait for first use.
     */
    init {
        // BannerLoader takes the one AdPlacementLoader, so preloaded banners and live loads share it.
        interstitialManager = lazy { InterstitialAdManager(context) }
        // Although this is declared lazy, its .value is read while BannerLoader is built below, so
        // the placement loader is created during construction.
        val bannerPreloader = lazy { AdPlacementLoader(context) }
        unitCache = lazy { ViewCache(context) }
        adLoader = NativeAdManager()
        // adLoader's fields are filled in before BannerLoader receives it, so it never sees it half
        // set up.
        adLoader.first = context
        adLoader.second = AdConfigLoader.getInstance(context)
        adLoader.fourth = HashMap<String, Any?>()
        adLoader.fifth = LinkedHashSet<Any?>()
        adLoader.third = ""
        // Sets up the banner loader with the native loader and the single placement loader.
        bannerLoader = BannerLoader(adLoader, bannerPreloader.value)

        rewardLoader = lazy { RewardedAdLoader(context) }
        interRewardLoader = lazy { RewardedInterstitialLoader(context) }

        consentHelper = lazy { ConsentHelper() }
        // Double-checked singleton: it reads the shared instance, locks on the companion and reads
        // again. Only then does it build a helper from the application context, so that two
        // threads never make two helpers and no Activity is held.
        contextHelper = AdPrefsHelper.instance ?: synchronized(AdPrefsHelper) {
            AdPrefsHelper.instance
                ?: AdPrefsHelper(context.applicationContext).also { AdPrefsHelper.instance = it }
        }
        // The instance counts as ready once every field has been assigned.
        isReady = true
    }

    /**
     * The first read of this property creates the interstitial manager.
     */
    val interstitialAdManager: InterstitialAdManager
        get() = interstitialManager.value

    // True when the consent status is REQUIRED or OBTAINED
    fun isConsentRequiredOrObtained(activity: Activity): Boolean {
        consentHelper.value
        // Reads the status the UMP SDK last stored; no request is made here, so the result
        // reflects the most recent requestConsentInfoUpdate.
        val status = UserMessagingPlatform.getConsentInformation(activity).consentStatus
        return status == ConsentInformation.ConsentStatus.REQUIRED || status == ConsentInformation.ConsentStatus.OBTAINED
    }

    /**
     * The settings screen's privacy options: refreshes the consent information, then shows the
     * privacy options form when it is required; the outcome is reported as consent events.
     */
    fun requestConsentInfoUpdate(activity: FragmentActivity) {
        activity.let {
            // The outcome callback gets a no-op Runnable, so nothing extra runs after the consent
            // events.
            val consentCallback = ConsentCallback(0, it, Runnable {})
            val consentHelper = this.consentHelper.value
            // resultPending is handed to both the success and the failure listener, so the two
            // paths share one flag. formPending and hasConsent go only to the success listener.
            val formPending = AtomicBoolean(true)
            val resultPending = AtomicBoolean(true)
            // hasConsent and the privacy-options status are read before the update request, so the
            // listener receives the values from the previous consent state.
            val hasConsent = ConsentHelper.hasConsent(it)
            val consentInformation = UserMessagingPlatform.getConsentInformation(it)
            val privacyOptionsRequired = consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            consentInformation.requestConsentInfoUpdate(
                it,
                ConsentRequestParameters.Builder().setConsentDebugSettings(null)
                    .setTagForUnderAgeOfConsent(false).build(),
                ConsentUpdateListener(privacyOptionsRequired, consentHelper, it, consentCallback, resultPending, formPending, hasConsent),
                ConsentInfoFailureListener(resultPending, consentCallback, 0)
            )
        }
    }

    /**
     * Returns true only when the interstitial manager reports the key as loaded; every other path
     * ends in false.
     */
    fun isInterstitialLoaded(configKey: String): Boolean {
        if (interstitialManager.value.isItemLoaded(configKey)) return true

        val unitCache = unitCache.value
        if (unitCache.cache.containsKey(configKey)) {
            a_2.q(unitCache.cache[configKey])
        }

        return false
    }

    /**
     * The splash ad flow: sets up the ad SDKs in the background, then shows the splash banner,
     * loads the backup ads and preloads, and finally shows the splash ad. onDismiss runs when the
     * flow is over, whether an ad was shown, failed or none was configured.
     */
    fun showInter(activity: Activity, fragment: Fragment, container: ViewGroup?, onDismiss: () -> Unit) {
        val manager = this
        val runnable = Runnable(onDismiss)
        val application = activity.application
        // Wraps onDismiss once, and this single wrapper becomes the fallbackAction that ends the
        // splash.
        val onAdsDismiss = CallbackWrapper(runnable, 6)
        val fragmentActivity = fragment.activity
        if (fragmentActivity != null) {
            // After the SDKs are set up, the splash banner, backup loads and preload start.
            val callback = Runnable { startSplashAds(fragment, container, fragmentActivity, onAdsDismiss) }
            val initTask = o9_2(manager, fragmentActivity, callback, 9)
            // Sets up the SDKs on Dispatchers.Default in a fresh scope that is tied to no
            // lifecycle. The callback then starts the splash ads once set-up finishes.
            CoroutineScope(Dispatchers.Default).launch {
                SdkInitializer(application, fragmentActivity, initTask).initialize()
            }
        }
    }

    /**
     * The banner step sits in its own try, so a failure there is printed and the code goes on to
     * set fallbackAction and start the backup loads.
     */
    private fun startSplashAds(fragment: Fragment, container: ViewGroup?, activity: FragmentActivity, onAdsDismiss: Runnable) {
        val manager = this
        try {
            // The banner is attempted only while the fragment is attached, visible and given a
            // non-null container.
            if (!fragment.isDetached && fragment.isAdded && !fragment.isHidden && container != null) {
                val fragmentActivity = fragment.activity
                if (fragmentActivity != null) {
                    // isEnabled is the config-wide switch; the banner also needs the banner_splash
                    // placement to be enabled.
                    val allPlacements = AdConfigLoader.getInstance(fragmentActivity).isEnabled()
                    val singleAds = AdConfigLoader.getInstance(fragmentActivity).getConfig()
                    val placement = singleAds?.placements?.get("banner_splash") as AdPlacement?
                    val isEnabled = placement?.placementConfig?.enable == true
                    if (allPlacements && isEnabled) {
                        manager.isBannerReady = false
                        // The shimmer placeholder is added to the container first, so it sits
                        // above the ad container that is added next.
                        val shimmerLayout = AdManager.createShimmerPlaceholder(container)
                        val adContainer = LinearLayout(container.context)
                        adContainer.layoutParams = container.layoutParams
                        // This replaces the copied params with full width and content height (-1
                        // is MATCH_PARENT, -2 is WRAP_CONTENT).
                        adContainer.layoutParams = LinearLayout.LayoutParams(-1, -2)
                        container.addView(adContainer)
                        manager.loadAndShowBanner(
                            fragmentActivity,
                            adContainer,
                            "banner_splash",
                            ShimmerAdCallback(shimmerLayout, fragment, manager, fragmentActivity, container)
                        )
                    } else {
                        // INVISIBLE keeps the container's space in the layout, whereas GONE would
                        // collapse it.
                        container.visibility = View.INVISIBLE
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Set before any backup load starts, so every later path that ends the splash can reach
        // onDismiss.
        manager.fallbackAction = AdsDismissListener(onAdsDismiss)
        AdManager.isAdEnabled(activity, "splash_native_backup")
        val isFullBackupEnabled = AdManager.isAdEnabled(activity, "full_backup")
        // Read before full_backup is preloaded below, so this tells whether it was already loaded
        // when the flow began.
        val isFullBackupUnitEnabled = manager.isInterstitialLoaded("full_backup")
        // With full_backup turned off in the config, the flow goes straight to preloadAds.
        if (isFullBackupEnabled) {
            val singleAds = AdConfigLoader.getInstance(activity).getConfig()
            val splashPlacement = singleAds?.placements?.get("splash") as AdPlacement?
            val adItems = singleAds?.adItems ?: emptyMap()
            val priorityOrder = splashPlacement?.orderedPriorityAds
            // The filters keep the splash priority order. For example, priorities [open_splash,
            // full_splash, fsn_splash], all enabled, become [full_splash, fsn_splash].
            val orderedAds = if (splashPlacement == null || priorityOrder == null) {
                ArrayList()
            } else {
                val enabledAds = ArrayList<String>()
                priorityOrder.forEach { adName ->
                    if ((adItems[adName] as AdItem?)?.enable == true) {
                        enabledAds.add(adName)
                    }
                }
                // Only full-screen, "fsn" and plain splash ads are used here
                val filteredAds = ArrayList<String>()
                enabledAds.forEach { adName ->
                    if (adName.startsWith("full") || adName.startsWith("fsn") || adName == "splash") {
                        filteredAds.add(adName)
                    }
                }
                filteredAds.toMutableList()
            }
            // With no full/fsn splash ad (an app-open splash, say) no backup is loaded and
            // the flow goes on to the preload.
            if (orderedAds.isEmpty()) {
                Log.d("TAG::", "orderedAdsPriority must be not empty in splash.")
                manager.preloadAds(activity)
            } else {
                val firstAd = orderedAds.first()
                // When an fsn key comes first, the backup is the native_backup ad, and its
                // callback takes the flow on from there.
                if (firstAd.startsWith("fsn")) {
                    manager.adLoader.loadNative(activity, null, "native_backup", InitFailureCallback(manager, activity))
                } else if (firstAd.startsWith("full") || firstAd == "splash") {
                    // In the example above, full_splash comes first and fsn_splash is also listed,
                    // so fsn_splash is loaded as a native ad alongside the full_backup
                    // interstitial preload.
                    if (orderedAds.contains("fsn_splash")) {
                        manager.loadAd(activity, "fsn_splash")
                    }
                    // The callback receives both backup flags read above, together with this
                    // manager and the activity.
                    manager.interstitialAdManager.preloadAd(
                        activity,
                        "full_backup",
                        ConsentFlowTask(isFullBackupEnabled, isFullBackupUnitEnabled, manager, activity)
                    )
                } else {
                    manager.preloadAds(activity)
                }
            }
        } else {
            manager.preloadAds(activity)
        }
    }

    /**
     * Shows the splash ad only when at least one of the interstitial splash, full_backup,
     * fsn_splash native or native_backup is ready. Otherwise it runs the listener right away and
     * the splash ends.
     */
    fun showSplashAd(activity: Activity, listener: AdsDismissListener?) {
        val haveFullSplash = isInterstitialLoaded("splash")
        val haveFullBackup = isInterstitialLoaded("full_backup")

        val haveFsnSplash = canShow(null, "fsn_splash")
        val haveNativeBackup = canShow(null, "native_backup")

        if (!haveFullSplash && !haveFsnSplash && !haveFullBackup && !haveNativeBackup) {
            listener?.run()
            return
        }

        val safeRunnable = SafeRunnable(
            (CallbackWrapper(listener, 1)), 0
        )

        // The placement's showDirect flag chooses between showing directly and showing by
        // priority. Both are given the wrapped listener.
        if (isFullscreenPlacement(activity, "splash")) {
            interstitialManager.value.showPriorityAdDirectly(activity, "splash", safeRunnable)
        } else {
            interstitialManager.value.showPriorityAd(activity, "splash", safeRunnable)
        }
    }

    /**
     * For an interstitial splash, this detaches the app-open manager from the process lifecycle,
     * and showAdIfAvailable attaches it again later. The open loader is disabled while the
     * observer is removed and enabled again afterwards.
     */
    fun showInterstitialIfNeeded(activity: FragmentActivity) {
        val adType = getSplashAdType(activity)
        if (adType == AdType.INTERSTITIAL) {
            AppOpenManager.getInstance(activity).openAdLoader.value.isDisabled = true
            AppOpenManager.getInstance(activity)
            ProcessLifecycleOwner.get().lifecycle.removeObserver(AppOpenManager.instance!!)
            AppOpenManager.getInstance(activity).openAdLoader.value.isDisabled = false
        }
    }

    /**
     * App-open ads from the Home screen on: the app-open manager watches the process lifecycle
     * again (the splash took it off). Re-adding brings it up to the process's state, so a loaded
     * ad shows now, and one shows each time the app comes back to the foreground; with none
     * loaded, a load of the last key starts.
     */
    fun showAdIfAvailable(activity: Activity) {
        AppOpenManager.getInstance(activity)
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        // Removing the observer first matters: adding one that is already registered does nothing,
        // so without this step no catch-up lifecycle events would be dispatched.
        lifecycle.removeObserver(AppOpenManager.instance!!)
        lifecycle.addObserver(AppOpenManager.instance!!)
    }

    /**
     * With both keys null by default, whether any ad counts as loaded is up to the native loader.
     */
    fun canShow(
        placementKey: String? = null,
        unitKey: String? = null,
    ): Boolean {
        return adLoader.isAdLoaded(placementKey, unitKey)
    }

    /**
     * Finds the first enabled ad key in the placement's orderedAds, and that item's unit names the
     * list of unit tiers. Example: orderedAds [banner_a, banner_b] where only banner_b is enabled
     * with unit u1 gives unitKey u1 and tiers = units[u1]. An empty unit or a disabled placement
     * reports onAdFailed without changing visibility.
     */
    fun loadAndShowBanner(
        activity: FragmentActivity,
        viewGroup: ViewGroup,
        placementKey: String,
        listener: AdListener?
    ) {
        val placementSettings =
            AdConfigLoader.getInstance(activity).getConfig()?.placements
        val adSettings =
            AdConfigLoader.getInstance(activity).getConfig()?.adItems
        val adKeysInPlacement =
            placementSettings?.get(placementKey)?.orderedAds?.filter {
                val setting = adSettings?.get(it)

                return@filter setting?.enable == true
            } ?: emptyList()

        val firstAdKeyActive = adKeysInPlacement.firstOrNull().toString()
        val adUnitSetting = adSettings?.get(firstAdKeyActive)
        val placementEnabled = placementSettings?.get(placementKey)?.placementConfig?.enable == true

        val unitKey = adUnitSetting?.unit ?: ""
        // A placement that is off or has no unit fails before the log or any further config
        // lookup.
        if (!placementEnabled || unitKey.isEmpty()) {
            listener?.onAdFailed()
            return
        }

        android.util.Log.d("TAG::", "loadAndShowBanner: $unitKey")

        val adConfigLoader = AdConfigLoader.getInstance(activity)
        val configResponse = adConfigLoader.getConfig()

        // Check if ads are enabled
        if (adConfigLoader.isEnabled() && configResponse != null) {
            // Get the appropriate unit list
            val adUnits: List<AdUnitItem>? = when {
                unitKey.isNotEmpty() -> configResponse.units?.get(unitKey)
                else -> null
            }

            // If no ad units found, hide ads and exit
            if (adUnits == null) {
                viewGroup.visibility = View.GONE
                listener?.onAdFailed()
                return
            }

            val tiers = ArrayList(adUnits)
            // The tier list must have at least one enabled tier; otherwise the container is hidden
            // and a failure is reported.
            if (tiers.isEmpty() || tiers.none { it.enable }) {
                listener?.onAdFailed()
                viewGroup.visibility = View.GONE
                return
            }


            // The splash banner, or any banner when preloadBanner is off or missing, is loaded
            // live through BannerLoader. Other banners are taken from the preloaded views.
            if (configResponse.configs?.preloadBanner != true || placementKey == "banner_splash") {
                viewGroup.visibility = View.VISIBLE
                bannerLoader.loadBanner(activity, placementKey, unitKey, tiers, viewGroup, listener)
            } else {

                // Preloaded views are keyed by unit, or by "banner_backup"; a view taken from the
                // map is removed so it cannot be shown twice.
                val adSdk = bannerLoader.placementLoader

                // Recomputes the same first enabled key and unit as at the top of the method, from
                // the config as it is now.
                val placementSettings =
                    AdConfigLoader.getInstance(activity).getConfig()?.placements
                val adSettings =
                    AdConfigLoader.getInstance(activity).getConfig()?.adItems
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

                    // The placement's own preloaded view wins. Once it is taken, a new load for
                    // the placement starts so the next call finds one.
                    if (adView != null) {
                        adSdk.loadedViews.remove(unit)
                        adSdk.loadForPlacement(activity, placementKey)
                    } else if (adUnitSetting?.enable == true) {
                        // With no view for the unit, the backup banner is used. Both the backup
                        // and the placement are then reloaded, so for example a hit on
                        // banner_backup starts two loads.
                        adView = adSdk.loadedViews["banner_backup"]

                        if (adView != null) {
                            adSdk.loadedViews.remove("banner_backup")
                            adSdk.loadForPlacement(activity, "banner_backup")

                            adSdk.loadForPlacement(activity, placementKey)
                        } else {
                            // Nothing is preloaded yet, so this call fails while loads for both
                            // keys start for later calls.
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

    /**
     * Loads the native ad for the placement; the callback, when given, is passed to the native
     * loader to run after the load.
     */
    fun loadAd(activity: Context, placementKey: String?, callback: Runnable? = null) {
        adLoader.loadNativeAndRun(activity, placementKey, null, callback)
    }

    /**
     * Loads every native, full, fsn, reward and open ad item, then starts the splash load for the
     * current splash ad type. After the first run, the splash placement's retentionRemoveAdsKey
     * entries are left out.
     */
    fun preloadAds(activity: Activity) {
        // Defaults to true when the flag was never stored, so keys are only skipped once it has
        // been saved as false.
        val isFirstTimeLoad = contextHelper.prefs.getBoolean("COMMON_FIRST_TIME_LOAD_ADS_KEY", true)
        val adSettings = AdConfigLoader.getInstance(activity).getConfig()?.adItems ?: emptyMap()
        val skippedKeys =
            AdConfigLoader.getInstance(activity).getConfig()?.placements?.get("splash")?.retentionRemoveAdsKey
                ?: emptyList()

        // Keys of native, full screen, reward and open ad items
        var preloadKeys: Iterable<String> = adSettings.filter {
            it.key.contains("native", false) || it.key.contains("full", false) ||
                it.key.contains("fsn", false) || it.key.contains("reward", false) ||
                it.key.contains("open", false)
        }.map { it.key }.toSet()
        if (!isFirstTimeLoad && skippedKeys.isNotEmpty()) {
            preloadKeys = preloadKeys.filter { !skippedKeys.contains(it) }
        }

        // Branch order matters: a key with "full" is an interstitial even if it also has "native",
        // and "inter_reward" is tested before the broader "reward".
        for (key in preloadKeys) {
            if (key.contains("full", false)) {
                interstitialAdManager.preloadAd(activity, key, null)
            } else if (!key.contains("fsn", false) && !key.contains("native", false) || key == "native_backup") {
                if (key.contains("open", false)) {
                    // With an OPEN splash, the splash load below fetches the open ad itself.
                    // Otherwise the app-open manager is attached to the process lifecycle and
                    // every placement whose key contains "open" is loaded.
                    if (getSplashAdType(activity) != AdType.OPEN) {
                        AppOpenManager.getInstance(activity)
                        ProcessLifecycleOwner.get().lifecycle.addObserver(AppOpenManager.instance!!)
                        val appOpenManager = AppOpenManager.getInstance(activity)
                        Log.d("TAG::", "start loadDefaultOpenAds")
                        val configLoader = AdConfigLoader.getInstance(activity)
                        if (!configLoader.isEnabled()) {
                            Log.d("TAG::", "loadDefaultOpenAds start ad config not enable")
                        } else {
                            val placements = configLoader.getConfig()?.placements ?: emptyMap()
                            val openKeys = placements.filter {
                                it.key.contains("open", false)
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
                } else if (key.contains("inter_reward", false)) {
                    // The checks run in order: placement enabled with a unit, config enabled, a
                    // units entry for that unit that is not empty, and not already loaded or
                    // loading. Only then does the load start; each failing check reports its own
                    // message to the listener.
                    val interRewardedLoader = interRewardLoader.value
                    val loadListener = RunnableLoadCallback(null)
                    val placements = AdConfigLoader.getInstance(activity).getConfig()?.placements
                    val items = AdConfigLoader.getInstance(activity).getConfig()?.adItems
                    val placement = placements?.get(key)
                    val activeKeys = placement?.orderedAds?.filter {
                        items?.get(it)?.enable == true
                    } ?: emptyList()
                    val unitSetting = items?.get(activeKeys.firstOrNull().toString())
                    val placementEnabled = placement?.placementConfig?.enable == true
                    val unit = unitSetting?.unit ?: ""
                    if (placementEnabled && unit.isNotEmpty()) {
                        val configLoader = interRewardedLoader.configProvider
                        val config = configLoader.getConfig()
                        if (config != null && configLoader.isEnabled()) {
                            val collections = config.units
                            // A unit missing from the units map gives null, and a null map gives
                            // the same.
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
                                } else if (interRewardedLoader.loadingKeys.contains(unit)) {
                                    loadListener.onFailed("$key is loading")
                                } else {
                                    interRewardedLoader.loadRewardedInterstitial(
                                        activity, unit, unitList,
                                        CacheLoadCallback(interRewardedLoader, unit, loadListener)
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
                } else if (key.contains("reward", false)) {
                    // The same sequence of checks as the inter_reward branch, applied to the
                    // rewarded loader's cache and its in-flight set.
                    val rewardedAdLoader = rewardLoader.value
                    val loadListener = RewardAdCallback(null)
                    Log.d("TAG::", "reward load: $key")
                    val placements = AdConfigLoader.getInstance(activity).getConfig()?.placements
                    val items = AdConfigLoader.getInstance(activity).getConfig()?.adItems
                    val placement = placements?.get(key)
                    val activeKeys = placement?.orderedAds?.filter {
                        items?.get(it)?.enable == true
                    } ?: emptyList()
                    val unitSetting = items?.get(activeKeys.firstOrNull().toString())
                    val placementEnabled = placement?.placementConfig?.enable == true
                    val unit = unitSetting?.unit ?: ""
                    if (placementEnabled && unit.isNotEmpty()) {
                        val configLoader = rewardedAdLoader.configLoader
                        val config = configLoader.getConfig()
                        if (config != null && configLoader.isEnabled()) {
                            val collections = config.units
                            val units: List<AdUnitItem>? =
                                if (unit.isNotEmpty() && collections != null && collections.containsKey(unit)) {
                                    collections[unit]!!
                                } else {
                                    null
                                }
                            if (units == null) {
                                loadListener.onFailed("load ad error, Ads collection was not found")
                            } else {
                                val unitList = ArrayList(units)
                                if (unitList.isEmpty()) {
                                    loadListener.onFailed("load ad error, Ads units is empty")
                                } else if (rewardedAdLoader.adCache.containsKey(unit)) {
                                    loadListener.onFailed("load add error, Ads already loaded")
                                } else if (rewardedAdLoader.loadingKeys.contains(unit)) {
                                    Log.d(
                                        "TAG::",
                                        a_2.j("load: ", key, " has unit ", unit, " - Reject loading already in progress ")
                                    )
                                    loadListener.onFailed("load add error, loading already in progress")
                                } else {
                                    rewardedAdLoader.loadRewardedAd(
                                        activity, unit, unitList,
                                        RewardCacheCallback(rewardedAdLoader, unit, loadListener)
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
                } else {
                    Log.d("TAG::", "preloadAdInNeed is empty: skipping load ad in need")
                }
            } else if (key != "native_language") {
                adLoader.loadNative(activity, adItemKey = key)
                adLoader.third = "native_backup"
                adLoader.loadNative(activity, "native_backup")
            }
        }

        val adType = getSplashAdType(activity)
        // Two step indices feed this gate: 0 from the native_language load, and 1, 2 or 3 from the
        // splash load for the ad type.
        val splashTask = BothCompletedGate(o9_2(adType, this, activity, 10))
        val languageStep = CombinedRunnableTask(splashTask, 0)
        // The native_language step waits up to nativeLanguageTimeout, which is 0 when unset.
        val languageTimeout =
            AdConfigLoader.getInstance(activity).getConfig()?.configs?.nativeLanguageTimeout ?: 0L
        adLoader.loadNativeAndRun(activity, "native_language", null, DelayedRunnable(languageStep, languageTimeout))
        when (adType) {
            AdType.INTERSTITIAL -> {
                val step = CombinedRunnableTask(splashTask, 1)
                val manager = interstitialAdManager
                val configLoader = manager.configRepository
                val placements = configLoader.getConfig()?.placements
                val items = configLoader.getConfig()?.adItems
                val placement = placements?.get("splash")
                // Takes the first enabled splash key whose name contains "full". For example,
                // [open_splash, full_splash] gives full_splash, and its unit is looked up in the
                // pool.
                val fullKeys = placement?.orderedAds
                    ?.filter { items?.get(it)?.enable == true }
                    ?.filter { it.contains("full", false) }
                    ?: emptyList()
                val unit = items?.get(fullKeys.firstOrNull().toString())?.unit ?: ""
                // If the unit is already pooled, step 1 completes at once; otherwise the splash
                // interstitial is preloaded and completes the step when done.
                if (!manager.adsPool.containsKey(unit)) {
                    val viewCache = unitCache.value
                    if (viewCache.cache.containsKey("splash")) {
                        a_2.q(viewCache.cache["splash"])
                    }
                    interstitialAdManager.preloadAd(activity, "splash", step)
                } else {
                    step.run()
                }
            }

            AdType.OPEN -> {
                // Marks a splash that is still pending, so onResume shows the open ad
                // when the activity returns.
                pendingSplash = true
                val step = CombinedRunnableTask(splashTask, 2)
                // The app-open load of "splash" completes step 2 through this callback.
                val callback = TaskCallback(step, this, activity, 1)
                AppOpenManager.getInstance(activity).loadAd("splash", callback)
            }

            AdType.FULLSCREEN_NATIVE -> {
                val step = CombinedRunnableTask(splashTask, 3)
                // A native splash that is already loaded completes step 3 immediately; otherwise
                // it completes after loadAd finishes.
                if (canShow("splash")) {
                    step.run()
                } else {
                    loadAd(activity, "splash", step)
                }
            }

            else -> splashTask.markDone()
        }
    }

    /**
     * Both native entry points forward to the same internal call with true as the last argument.
     * This one passes the handler and no unit id, while showNativeAd passes no handler and an
     * optional unit id.
     */
    fun loadNativeAdInFragment(
        fragment: Fragment,
        handler: Handler,
        placementKey: String,
        view: NativeAdView
    ) {
        adLoader.showNativeAdPlacementInternal(fragment, handler, placementKey, null, view, true)
    }

    fun showNativeAd(
        fragment: Fragment,
        placementKey: String? = null,
        view: NativeAdView,
        unitId: String? = null
    ) {
        adLoader.showNativeAdPlacementInternal(fragment, null, placementKey, unitId, view, true)
    }

    /**
     * Ends the splash for the current ad type. If fallbackAction is still null, the no-ad paths
     * run nothing.
     */
    fun showAppOpenAd(activity: Activity) {
        val adType = getSplashAdType(activity)
        when (adType) {
            AdType.OPEN -> {
                // Show an app open ad
                val fba = fallbackAction
                val appOpenAdManager = AppOpenManager.getInstance(activity).openAdLoader.value
                // With no app-open ad loaded, the splash ends at once through the fallback.
                if (!appOpenAdManager.isAdAvailable()) {
                    fba?.run()
                }
                else { // Show app open ad if it is available
                    // The dismiss listener carries the fallback, so closing the ad ends the
                    // splash. The observer is removed before showIfAvailable, so the manager is
                    // not also driven by the process lifecycle here.
                    val dismissListener = ActionCallback(this, activity, fba)
                    AppOpenManager.getInstance(activity)
                    AppOpenManager.instance!!.listener = dismissListener
                    AppOpenManager.getInstance(activity)
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(AppOpenManager.instance!!)
                    AppOpenManager.getInstance(activity)
                    AppOpenManager.instance!!.showIfAvailable(activity)
                }
            }

            // Interstitial and fullscreen-native splashes both go through showSplashAd, which runs
            // the fallback itself when nothing is ready.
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

    /**
     * Each resume while pendingSplash is true calls showAppOpenAd again.
     */
    fun onResume(activity: FragmentActivity) {
        isReady = true
        if (pendingSplash) {
            showAppOpenAd(activity)
        }
    }

    /**
     * Drops the listener set in showAppOpenAd, so later app-open dismissals no longer run the
     * splash fallback.
     */
    fun clearCallback(activity: Activity) {
        AppOpenManager.getInstance(activity)
        AppOpenManager.instance!!.listener = null
    }

    companion object {
        @JvmField
        var instance: AdManager? = null

        @JvmStatic
        fun isFullscreenPlacement(activity: Activity, placementName: String?): Boolean {
            val placementSettings =
                AdConfigLoader.getInstance(activity).getConfig()?.placements
            val placement = placementSettings?.get(placementName
            )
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
            val config = AdConfigLoader.getInstance(activity).getConfig()
            if (config != null) {
                val item = config.adItems?.get(key)
                if (item != null) return item.enable
            }
            return false
        }

        @JvmStatic
        fun getSplashAdType(activity: Activity): AdType? {
            val config = AdConfigLoader.getInstance(activity).getConfig()
            val splashConfig = config?.placements?.get("splash")
            val adConfig = AdConfigLoader.getInstance(activity).getConfig()

            val adKeysInPlacement = splashConfig?.orderedPriorityAds?.filter {
                val setting = adConfig?.adItems?.get(it)
                if (setting?.enable == true) return@filter true
                return@filter false
            } ?: emptyList()
            val firstAdKeyActive  = adKeysInPlacement.firstOrNull().toString()
            val splashAdConfig = adConfig?.adItems?.get(firstAdKeyActive)

            if (splashConfig != null && splashAdConfig != null) {
                // A missing placementConfig gives null rather than false, so it does not count as
                // disabled here, unlike the == true checks elsewhere.
                if (splashConfig.placementConfig?.enable == false || !splashAdConfig.enable) {
                    return null
                }

                val unitType: String = splashAdConfig.unit

                if (unitType.contains("open", false)) {
                    return AdType.OPEN
                }
                if (unitType.contains("full", false)) {
                    return AdType.INTERSTITIAL
                }
                if (unitType.contains("fsn", false) || unitType.contains("native", false)) {
                    return AdType.FULLSCREEN_NATIVE
                }
            }
            // Also returned when the unit matches none of open, full, fsn or native.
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
