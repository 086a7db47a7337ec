/*
 * Preloads interstitial ads into an in-memory pool keyed by unit name, then shows them, falling
 * back to a backup item or a fullscreen native launcher when nothing suitable is pooled. Ad items
 * come from the AdConfigLoader config: each item key names a unit, and each unit maps to a list of
 * AdUnitItem entries, whose first enabled entry picks the network. preloadAd checks adsPool and
 * loadingUnits before loadAdsByUnitKey starts a load. The load and show callbacks are built with
 * this instance. showBackupInterstitial and showPriorityAd both read lastShowTime to enforce the
 * config's interval between shows.
 */
package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.admob.AdmobInterstitialAd
import app.ads.SafeRunnable
import app.ads2.AdConfigLoader as AdConfigProvider
import adconfig.AdUnitItem
import app.ads2.ActionCallback
import app.ads2.AdManager
import app.ads2.AdNetwork
import app.ads2.FullscreenNativeLauncher
import facebook.FacebookInterstitialAd
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import mintegral.MintegralInterstitialAd
import constants.AdConstants as AdsSdk
import adkit.AdLoadListener as AdLoadCallback
import listener.AdEventListener as AdShowCallback
import units.InterstitialAdUnit

/**
 * Callbacks created here receive this instance, which gives them access to the public adsPool,
 * loadingUnits and lastShowTime.
 */
class InterstitialAdManager(context: Context) {
    /**
     * The config is fetched through getConfig at each call rather than kept in a field here.
     */
    val configRepository = AdConfigProvider.getInstance(context)

    /**
     * Looked up with the "unit" field of an ad item, never with the item key itself; backupKey
     * too goes through its item's unit.
     */
    val adsPool = HashMap<String, InterstitialAdUnit>()
    /**
     * Unit keys with a load in flight. preloadAd refuses a unit found here, and loadAdsByUnitKey
     * adds the key at most once, just before starting the network load.
     */
    val loadingUnits = LinkedHashSet<String>()
    /**
     * Wall-clock millis, set in showBackupInterstitial when a backup ad is dismissed. At 0, both
     * interval checks pass at once, since the current time minus 0 exceeds any configured
     * interval.
     */
    var lastShowTime = 0L
    /**
     * Stays empty until showAd sets it to "full_backup" just before calling
     * showBackupInterstitial, which looks up that item's unit in adsPool.
     */
    var backupKey = ""

    var isShowing = false

    /**
     * Returns the items of [adItems] that are not ready to show yet.
     */
    fun filterNotReadyItems(activity: Activity, adItems: List<String>): List<String> {
        // Items containing "full" count as ready when their unit is pooled. Any other item counts
        // as ready only if it contains "fsn" and AdManager can show it, so a key such as
        // "native_x" is always returned as not ready. Unlike findFirstReadyItem, "splash" keys are
        // not checked against the pool here.
        return adItems.filterNot { adItem ->
            if (adItem.contains("full")) {
                isItemLoaded(adItem)
            } else {
                adItem.contains("fsn") && canShowFullscreenNative(activity, adItem)
            }
        }
    }

    /**
     * Returns the first item of [adItems] that is ready to show, or null.
     */
    fun findFirstReadyItem(activity: Activity, adItems: List<String>): String? {
        // Branches are tried in order: "full" or "splash", then "fsn", then "native". A key
        // matching none is skipped, and a key like "full_native" takes the pool branch because
        // that branch comes first.
        return adItems.firstOrNull { adItem ->
            if (adItem.contains("full") || adItem.contains("splash")) {
                isItemLoaded(adItem)
            } else if (adItem.contains("fsn")) {
                canShowFullscreenNative(activity, adItem)
            } else if (adItem.contains("native")) {
                // AdManager.instance is created lazily from the given activity when absent. The
                // same pattern guards every canShow and loadAd call in this class.
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity)
                }
                // Every "native" item is judged by whether the fixed "native_backup" key can show,
                // not by its own key.
                AdManager.instance!!.canShow(unitKey = "native_backup")
            } else {
                false
            }
        }
    }

    fun isItemLoaded(adItemKey: String): Boolean {
        configRepository.getConfig()
        val adItems = configRepository.getConfig()?.adItems
        // A missing config, item or unit falls back to the empty key, so the result is false
        // unless something is pooled under that key.
        val adUnit = adItems?.get(adItemKey)?.unit
        return adsPool.containsKey(adUnit ?: "")
    }

    fun canShowFullscreenNative(activity: Activity, adItemKey: String): Boolean {
        val configProvider = AdConfigProvider.getInstance(activity)
        // Readiness requires the whole ad config to be enabled and the item to exist, be enabled
        // and name a unit. The final answer comes from AdManager.canShow with the item key, not
        // the unit.
        if (!configProvider.isEnabled()) {
            return false
        }
        val adItem = configProvider.getConfig()?.adItems?.get(adItemKey)
        val adUnit = adItem?.unit ?: ""
        if (adItem != null && adItem.enable && adUnit.isNotEmpty()) {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            return AdManager.instance!!.canShow(unitKey = adItemKey)
        }
        return false
    }

    /**
     * Starts a load for an item's unit unless the item is disabled, the unit has no entries, or
     * the unit is already pooled or loading. On every early exit callback runs at once. When a
     * load starts, callback is handed to InterstitialPreloadListener instead.
     */
    fun preloadAd(
        activity: Activity,
        adItemKey: String,
        callback: Runnable?
    ) {
        Log.d("AcmePreloadInterstitial", "load $adItemKey")

        val nativeModalItem = AdConfigProvider.getInstance(activity).getConfig()?.adItems?.get(adItemKey)

        val isEnabled = nativeModalItem?.enable ?: false
        val adUnit = nativeModalItem?.unit ?: ""

        if (isEnabled && adUnit.isNotEmpty()) {
            val config = configRepository.getConfig()
            if (config != null && configRepository.isEnabled()) {
                var units: List<AdUnitItem>? = null
                if (adUnit.isNotEmpty()) {
                    val unitsMap = config.units
                    if (unitsMap != null && unitsMap.containsKey(adUnit)) {
                        units = unitsMap[adUnit]!!
                    }
                }

                if (units == null) {
                    Log.d("AcmePreloadInterstitial", "load: $adItemKey - empty collection ")
                    callback?.run()
                    return
                }

                // ArrayList(units) copies the list, so later changes to the config's own list do
                // not reach this load.
                val unitItems = ArrayList(units)
                if (unitItems.isEmpty()) {
                    Log.d("AcmePreloadInterstitial", "load: $adItemKey - empty units ")
                    callback?.run()
                    return
                }

                // The pool is checked before loadingUnits: a ready unit is never reloaded, and a
                // unit already loading is not started a second time by another caller.
                if (adsPool.containsKey(adUnit)) {
                    Log.d("AcmePreloadInterstitial", "load: $adItemKey - pools containsKey ")
                    callback?.run()
                    return
                }

                if (loadingUnits.contains(adUnit)) {
                    Log.d(
                        "AcmePreloadInterstitial",
                        "load: $adItemKey has unit $adUnit - Reject loading already in progress "
                    )
                    callback?.run()
                    return
                }

                // The listener is keyed by the unit, not the item key, so two items that share a
                // unit also share one pooled ad.
                loadAdsByUnitKey(activity, adUnit, unitItems, InterstitialPreloadListener(adUnit, this, callback))
                return
            }
            callback?.run()
            return
        }

        Log.d("AcmePreloadInterstitial", "load: $adItemKey AdItem not Enable")
        callback?.run()
    }

    fun loadAdsByUnitKey(
        activity: Activity,
        unitKey: String,
        units: List<AdUnitItem>?,
        callback: AdLoadCallback?
    ) {
        // Takes the first enabled entry. For entries [disabled, enabled ADMOB, enabled MINTEGRAL],
        // the ADMOB entry is used. A null list, an empty list or no enabled entry reports
        // onAdFailedToLoad and leaves loadingUnits untouched.
        val unitItem = if (units.isNullOrEmpty()) null else units.firstOrNull { it.enable }

        if (unitItem == null) {
            callback?.onAdFailedToLoad("load ads error, ad was not configured")
            return
        }

        val adNetwork = AdNetwork.fromValue(unitItem.adNetwork)
        val unitId = unitItem.adUnit
        var interstitialAd: InterstitialAdUnit? = null
        if (adNetwork == AdNetwork.FACEBOOK_INTERSTITIAL) {
            // The value is unused. The non-null assertion throws if AdsSdk.instance is unset,
            // before the ad object is built.
            AdsSdk.instance!!
            interstitialAd = FacebookInterstitialAd(unitId)
        } else if (adNetwork == AdNetwork.ADMOB) {
            AdsSdk.instance!!
            interstitialAd = AdmobInterstitialAd(unitId)
        } else if (adNetwork == AdNetwork.MINTEGRAL) {
            AdsSdk.instance!!
            // This network takes a placementId as well as the unit id. A null placementId falls
            // back to a fixed string.
            interstitialAd = MintegralInterstitialAd(unitItem.placementId ?: "YOUR_MINTEGRAL_PLACEMENT_ID", unitId)
        }

        // Any AdNetwork value other than the three handled above lands here and fails the load.
        if (interstitialAd == null) {
            callback?.onAdFailedToLoad("load ads error, Ad was not configured")
            return
        }

        // The unit is marked as loading only after an ad object exists, so a configuration failure
        // above leaves the unit free to be tried again.
        if (!loadingUnits.contains(unitKey)) {
            loadingUnits.add(unitKey)
            Log.d("AcmePreloadInterstitial", "loadAdsByUnitKey: add $unitKey to loading queue")
        }

        // The load callback receives the full entry list as a mutable copy, together with the
        // entry just tried and the unit key.
        interstitialAd.load(activity, InterstitialLoadCallback(callback, activity, this, units.orEmpty().toMutableList(), unitItem, unitKey))
    }

    /**
     * runnable runs on dismiss or on failure. If the interval has passed but the activity is not
     * an AppCompatActivity, nothing is shown and runnable runs at once.
     */
    fun showBackupInterstitial(
        activity: Activity,
        runnable: Runnable?
    ) {
        val callback = object : AdShowCallback {
            override fun onAdShowed(adNetwork: AdNetwork) {}

            override fun onAdDismissed(adNetwork: AdNetwork) {
                if (activity is Activity) {
                    runnable?.run()
                }
            }

            override fun onAdFailedToShow(msg: String?) {
                // Both dismissal and show failure run runnable, so the caller continues either
                // way.
                runnable?.run()
            }
        }

        val action: () -> Unit = {}

        Log.d("InterstitialAds", "showBackupInterstitialInNeed")

        val appCompatActivity = activity as? AppCompatActivity

        val backupUnit = configRepository.getConfig()?.adItems?.get(backupKey)?.unit ?: ""
        // backupKey is resolved to its unit first. If that unit is not pooled, the failure path
        // runs runnable.
        if (adsPool.containsKey(backupUnit)) {
            Log.d("InterstitialAds", "showBackupInterstitialInNeed success $backupKey")

            val config = adsPool[backupUnit]
            if (config != null) {
                // check interval
                val intervalTime =
                    (configRepository.getConfig()?.configs?.interval ?: 30) * 1000L

                if ((System.currentTimeMillis() - lastShowTime) < intervalTime) {
                    callback.onAdFailedToShow(msg = "Interval does not matches")
                } else if (appCompatActivity != null) {
                    // The show runs in the activity's lifecycleScope. The empty
                    // CoroutineExceptionHandler drops any exception thrown in the block, and in
                    // that case neither callback path runs.
                    appCompatActivity.lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                        config.show(activity, object : AdShowCallback {
                            override fun onAdShowed(adNetwork: AdNetwork) {
                                // A shown ad can't show again, so it leaves the pool and the unit
                                // may load anew, as PreloadInterstitialCallback does.
                                adsPool.remove(backupUnit)
                                action.invoke()
                            }

                            override fun onAdDismissed(adNetwork: AdNetwork) {
                                // lastShowTime is stamped on dismissal, not on show, so the
                                // interval counts from when the ad was closed.
                                lastShowTime = System.currentTimeMillis()
                                callback.onAdDismissed(adNetwork)
                            }

                            override fun onAdFailedToShow(msg: String?) {
                                callback.onAdFailedToShow(msg = msg)
                            }
                        })
                    }
                } else {
                    callback.onAdFailedToShow(msg = "No lifecycle scope")
                }
            } else {
                callback.onAdFailedToShow(msg = "No ad loaded")
            }
        } else {
            Log.d("TAG::", "No ad BACKUP loaded")
            callback.onAdFailedToShow(msg = "No ad loaded")
        }
    }

    /**
     * runnable runs here only when showFromNewModal returns false. Otherwise it goes to
     * ActionCallback or runs after the preloads are queued. If adItem is "native_backup" and
     * backupAdsItem is null, false is returned and runnable runs here.
     */
    fun showNativeInterstitial(
        activity: Activity,
        adItem: String,
        runnable: Runnable?,
        preloadAdsItems: List<String>?,
        backupAdsItem: String?
    ) {
        Log.d("NativeInterstitialAds", "showNativeInterstitial $adItem")
        val config = AdConfigProvider.getInstance(activity)

        // Returns whether a launcher was built, not whether an ad showed. If a launcher is built
        // but finds nothing showable, this still returns true after running runnable itself, so
        // the outer check does not run it a second time.
        fun showFromNewModal(): Boolean {
            if (!config.isEnabled()) return false

            val nativeAdItems = config.getConfig()?.adItems
            val nativeModalItem = nativeAdItems?.get(adItem)
            val adUnit = nativeModalItem?.unit ?: ""

            if (nativeModalItem == null || !nativeModalItem.enable || adUnit.isEmpty()) return false

            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            // An item that cannot show may still proceed if "native_backup" exists in the config
            // and can show. Otherwise false is returned and the caller runs runnable.
            if (!AdManager.instance!!.canShow(unitKey = adItem)) {
                val backup = config.getConfig()?.adItems?.get("native_backup")
                if (backup == null) {
                    return false
                }
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity)
                }
                if (!AdManager.instance!!.canShow(unitKey = "native_backup")) {
                    return false
                }
            }

            // For "native_backup" the launcher targets backupAdsItem instead of adItem, so
            // placementKey below can differ from adItem.
            val nativeAdHelper: FullscreenNativeLauncher? = if (adItem == "native_backup") {
                if (backupAdsItem != null) {
                    FullscreenNativeLauncher(activity, backupAdsItem)
                } else null
            } else {
                FullscreenNativeLauncher(activity, adItem)
            }

            Log.d("TAG::", "placementKey : $adItem")

            if (nativeAdHelper != null) {
                val config = AdConfigProvider.getInstance(nativeAdHelper.context)

                var placementCanShow = false

                // Readiness is checked again against the launcher's placementKey, with the same
                // fallback to "native_backup". A missing or disabled item leaves placementCanShow
                // false.
                config.getConfig()?.adItems?.get(nativeAdHelper.placementKey)?.let { item ->
                    if (item.enable) {
                        if (AdManager.instance == null) {
                            AdManager.instance = AdManager(nativeAdHelper.context)
                        }
                        if (AdManager.instance!!.canShow(unitKey = nativeAdHelper.placementKey)) {
                            placementCanShow = true
                        } else {
                            val backupModal =
                                config.getConfig()?.adItems?.get("native_backup")
                            if (backupModal != null) {
                                if (AdManager.instance == null) {
                                    AdManager.instance = AdManager(nativeAdHelper.context)
                                }
                                if (AdManager.instance!!.canShow("native_backup")) {
                                    placementCanShow = true
                                }
                            }
                        }
                    }
                }

                if (placementCanShow) {
                    // When an ad shows, runnable is moved into ActionCallback instead of running
                    // here, and the preloads below start right after the show call.
                    nativeAdHelper.showAd(
                        activity, callback = ActionCallback(
                            activity, this@InterstitialAdManager, runnable
                        )
                    )

                    // Each preload item is loaded by kind: "fsn" items through AdManager.loadAd,
                    // and "full" items through preloadAd with no callback. An item containing both
                    // strings gets both loads.
                    preloadAdsItems?.forEach { adItem ->
                        if (adItem.contains("fsn")) {
                            if (AdManager.instance == null) {
                                AdManager.instance = AdManager(activity)
                            }
                            AdManager.instance!!.loadAd(
                                activity = activity,
                                placementKey = adItem
                            )
                        }

                        if (adItem.contains("full")) {
                            preloadAd(
                                activity = activity,
                                adItemKey = adItem,
                                callback = null
                            )
                        }
                    }
                } else {
                    preloadAdsItems?.forEach { adItem ->
                        if (adItem.contains("fsn")) {
                            if (AdManager.instance == null) {
                                AdManager.instance = AdManager(activity)
                            }
                            AdManager.instance!!.loadAd(
                                activity = activity,
                                placementKey = adItem
                            )
                        }

                        if (adItem.contains("full")) {
                            preloadAd(
                                activity = activity,
                                adItemKey = adItem,
                                callback = null
                            )
                        }
                    }
                    // When nothing can show, the same preloads are queued first and runnable runs
                    // last.
                    runnable?.run()
                }
            }
            return nativeAdHelper != null
        }

        if (!showFromNewModal()) {
            runnable?.run()
        }
    }

    /**
     * Shows the pooled ad for the item's unit through PreloadInterstitialCallback, which also
     * receives the placement, the retry flag and the preload list. With no pooled ad, the
     * "full_backup" route is tried.
     */
    fun showAd(
        activity: Activity,
        adItemKey: String,
        placementKey: String,
        isRetryLoadOnly: Boolean,
        runnable: Runnable?,
        preloadAdsItems: List<String>?
    ) {
        Log.d("InterstitialAds", "show $adItemKey")

        val nativeAdItems = AdConfigProvider.getInstance(activity).getConfig()?.adItems
        val nativeModalItem = nativeAdItems?.get(adItemKey)

        val isEnabled = nativeModalItem?.enable ?: false
        val adUnit = nativeModalItem?.unit ?: ""

        // A disabled global config runs runnable at once, before the item's own enable flag is
        // considered.
        if (!AdConfigProvider.getInstance(activity).isEnabled()) {
            runnable?.run()
            return
        }

        if (isEnabled && adUnit.isNotEmpty()) {
            Log.d("AcmePreloadInterstitial", "adsPool : $adsPool")
            if (adsPool.containsKey(adUnit)) {
                Log.d("AcmePreloadInterstitial", "show: adsPool contain key $adUnit ")
                val interstitialAd = adsPool[adUnit]
                if (interstitialAd == null) {
                    runnable?.run()
                    return
                }
                interstitialAd.show(
                    activity, PreloadInterstitialCallback(
                        this, placementKey, activity, adItemKey, runnable, adUnit, isRetryLoadOnly,
                        preloadAdsItems
                    )
                )
                return
            } else {
                // Check load backup
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity)
                }
                // The backup route is taken when AdManager reports "full_backup" as loaded or when
                // the "full_backup" item is enabled; either one is enough. Whether its unit is
                // actually pooled is checked only inside showBackupInterstitial, which runs
                // runnable on its failure path.
                var backupEnable = AdManager.instance!!
                    .isInterstitialLoaded(configKey = "full_backup")

                val backUpAdItem =
                    AdConfigProvider.getInstance(activity).getConfig()?.adItems?.get(
                        "full_backup"
                    )

                if (backUpAdItem != null && backUpAdItem.enable) {
                    backupEnable = true
                }

                if (backupEnable) {
                    // backupKey must be set before the call, because showBackupInterstitial reads
                    // this field instead of taking the key as a parameter.
                    backupKey = "full_backup"
                    Log.d("AcmePreloadInterstitial", "showBackup: ")
                    showBackupInterstitial(activity, runnable)
                } else {
                    runnable?.run()
                }
                return
            }
        }
        // A disabled item, or an item without a unit, skips both the pool and the backup route.
        runnable?.run()
    }

    /**
     * Shows the first available ad from the placement's prioritized list of ad items.
     */
    fun showPriorityAd(
        activity: Activity,
        placementKey: String,
        onAction: SafeRunnable?
    ) {
        Log.d("showAdsPriority", "show $placementKey")

        val config = AdConfigProvider.getInstance(activity).getConfig()
        val adPlacements = config?.placements
        val adItems = config?.adItems

        val listPlacementModel = adPlacements?.get(placementKey)
        val splashAdLoadingSeekBarEnable =
            listPlacementModel?.placementConfig?.loadingEnable ?: false
        // loadingTime is configured in seconds, with 1 as the default. For example, loadingTime 3
        // gives 3000 ms.
        val splashAdsDelayTime =
            (listPlacementModel?.placementConfig?.loadingTime ?: 1) * 1000L

        // Keeps the placement's ordered item keys whose items are enabled, preserving priority
        // order. A missing placement or list gives an empty list.
        val showIfAvailableToAllActionsIfAny = listPlacementModel?.orderedPriorityAds?.filter {
            adItems?.get(it)?.enable == true
        }?.toMutableList() ?: arrayListOf()

        val intervalTime =
            (config?.configs?.interval ?: 30) * 1000L

        // The checks run in this order: global enable, interval, empty list, placement enable,
        // activity type. Each failing check runs onAction and returns without showing anything.
        if (!AdConfigProvider.getInstance(activity).isEnabled()) {
            onAction?.run()
            return
        }

        // --- Interval Check ---
        if ((System.currentTimeMillis() - lastShowTime) < intervalTime) {
            onAction?.run()
            return
        }

        if (showIfAvailableToAllActionsIfAny.isEmpty()) {
            onAction?.run()
            return
        }

        if (listPlacementModel?.placementConfig?.enable == true) {

            val appCompatActivity = when (activity) {
                is AppCompatActivity -> activity
                else -> {
                    onAction?.run()
                    return
                }
            }

            // onAction is not run here but passed on to showAdsPriority, together with the
            // filtered list and the loading settings.
            appCompatActivity.lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                showAdsPriority(
                    activity, showIfAvailableToAllActionsIfAny, splashAdLoadingSeekBarEnable,
                    splashAdsDelayTime, onAction, placementKey, true
                )
            }
        } else {
            onAction?.run()
        }
    }

    /**
     * Shows the first available ad from the placement's prioritized list of ad items,
     * without checking the show interval.
     */
    fun showPriorityAdDirectly(
        activity: Activity,
        placementKey: String,
        onAction: SafeRunnable?
    ) {
        Log.d("showAdsPriorityDirectly", "show $placementKey")

        val config = AdConfigProvider.getInstance(activity).getConfig()
        val adPlacements = config?.placements
        val adItems = config?.adItems

        val listPlacementModel = adPlacements?.get(placementKey)
        val splashAdLoadingSeekBarEnable =
            listPlacementModel?.placementConfig?.loadingEnable ?: false
        val splashAdsDelayTime =
            (listPlacementModel?.placementConfig?.loadingTime ?: 1) * 1000L

        val showIfAvailableToAllActionsIfAny = listPlacementModel?.orderedPriorityAds?.filter {
            adItems?.get(it)?.enable == true
        }?.toMutableList() ?: arrayListOf()


        // The order differs from showPriorityAd: the empty-list check comes before the global
        // enable switch, and lastShowTime is never read. Each failing check still runs onAction
        // and returns.
        if (showIfAvailableToAllActionsIfAny.isEmpty()) {
            onAction?.run()
            return
        }

        val useSplashAds = listPlacementModel?.placementConfig?.enable ?: false

        if (!AdConfigProvider.getInstance(activity).isEnabled()) {
            onAction?.run()
            return
        }

        if (!useSplashAds) {
            onAction?.run()
            return
        }

        // A non-AppCompatActivity has no lifecycleScope to launch into, so onAction runs at once.
        val appCompatActivity = when (activity) {
            is AppCompatActivity -> activity
            else -> {
                onAction?.run()
                return
            }
        }

        // Launches showAdsPriorityDirectly with the same kind of arguments that showPriorityAd
        // passes to showAdsPriority.
        appCompatActivity.lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            showAdsPriorityDirectly(
                activity, showIfAvailableToAllActionsIfAny, splashAdLoadingSeekBarEnable,
                splashAdsDelayTime, onAction, placementKey, true
            )
        }
    }
}
