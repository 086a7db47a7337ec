// Left out of the build (build/excluded.txt). The rewarded and rewarded-interstitial preload of
// app.ads2.AdManager (its two loaders and the preloadAds branches for "reward" / "inter_reward"
// keys). They need RewardedAdLoader, RewardedInterstitialLoader and their listener types, which do
// not compile yet; no screen shows a rewarded ad. Kept as found.
package app.ads2

    // fields:
    val rewardLoader: Lazy<RewardedAdLoader>
    private val interRewardLoader: Lazy<RewardedInterstitialLoader>
        rewardLoader = lazy { RewardedAdLoader(context) }
        interRewardLoader = lazy { RewardedInterstitialLoader(context) }

    // preloadAds, key contains "reward":
                    val rewardedAdLoader = rewardLoader.value
                    val loadListener = RewardLoadListener(null)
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

    // preloadAds, key contains "inter_reward":
                    val interRewardedLoader = interRewardLoader.value
                    val loadListener = InterRewardLoadListener(null)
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
