/*
 * Loads, tracks and shows native ads from the config that AdConfigLoader returns. In that config,
 * placements list ordered ad item keys, each ad item names a unit id, and each unit id maps to a
 * list of network unit entries. A load runs loadNative → loadAdNativeByItem → loadNativeInternal,
 * which picks the first enabled entry, builds the AdResponse for its network and hands it a
 * NativeAdLoader, keeping the unit id in `fifth` so duplicate requests are rejected. Showing looks
 * up ready ads by unit id in `fourth`, populates a NativeAdView, removes the used ad and starts
 * reloads, backup loads or a timed refresh. Each slot must hold the type it is cast to here before
 * any method runs.
 */
package app.nativeads

import adconfig.AdConfigStore
import app.ads.admob.AdmobNativeAd
import app.ads2.ResultCallback
import app.ads2.AdNetwork
import app.ads2.AdConfigLoader
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import veltelix.VeltelixNativeAd
import ads.NativeAdTracker
import ads.NativeAdLoader
import ads.CompletionCallback
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver
import adconfig.NativeConfigCtr
import facebook.FacebookIconNativeAd
import facebook.FacebookViewNativeAd
import adkit.AdResponse
import app.ads.TaskCallback
import constants.AdConstants
import unnamed.NativeAdSessions
import unnamed.TrackingSession

/**
 * Shared holder whose five slots are read differently depending on the constructor that filled them.
 */
class NativeAdManager {

    /**
     * Read as the Context given to AdConfigLoader.getInstance by isAdLoaded and the show methods;
     * a null or non-Context value makes those casts throw.
     */
    @JvmField
    var first: Any? = null

    /**
     * Read as an AdConfigStore; loadNative rejects every request unless its getConfig is non-null
     * and isEnabled returns true.
     */
    @JvmField
    var second: Any? = null

    /**
     * Read as the key of an alternative ad item that showNativeAd tries when the requested item's
     * unit has nothing in `fourth`.
     */
    @JvmField
    var third: Any? = null

    /**
     * Read as a map from unit id to a loaded AdResponse; isAdLoaded checks only its keys, and
     * showNativeAd removes an entry once the ad is put into a view, so each loaded ad is shown at
     * most once.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Read as a mutable set of unit ids with a load in flight; loadNativeInternal adds to it and
     * loadAdNativeByItem refuses a new load for any unit already in it.
     */
    @JvmField
    var fifth: Any? = null

    constructor()

    /**
     * A placement takes priority over adItemKey. For a placement it takes that placement's enabled
     * native keys, finds the first loaded one and checks that key's unit in `fourth`. For an item
     * key it maps the key straight to its unit. With neither argument the result is false.
     */
    fun isAdLoaded(placement: String? = null, adItemKey: String? = null): Boolean {
        var unitId: String? = null
        if (placement != null) {
            val config = AdConfigLoader.getInstance(first as Context).getConfig()
            val placements = config?.placements
            val items = config?.adItems
            // orderedAds keeps its config order, so the earliest loaded key in that order is the
            // one chosen.
            val itemKeys = placements?.get(placement)?.orderedAds
            val nativeKeys: ArrayList<String>
            if (itemKeys != null) {
                val enabledKeys = ArrayList<String>()
                for (key in itemKeys) {
                    if (items != null) {
                        val item = items[key]
                        if (item != null && item.enable) {
                            enabledKeys.add(key)
                        }
                    }
                }
                val filtered = ArrayList<String>()
                for (key in enabledKeys) {
                    // Only keys starting with "native" or "fsn" count; e.g. enabled
                    // ["banner_home","native_home","fsn_feed"] becomes ["native_home","fsn_feed"].
                    if (!key.startsWith("native") && !key.startsWith("fsn")) {
                        continue
                    }
                    filtered.add(key)
                }
                nativeKeys = ArrayList(filtered)
            } else {
                nativeKeys = ArrayList()
            }
            // findLoadedAdItemKey calls isAdLoaded with adItemKey only, so it enters the second
            // branch and never re-enters this one.
            val loadedKey = findLoadedAdItemKey(nativeKeys)
            if (items != null) {
                val item = items[loadedKey.toString()]
                if (item != null) {
                    unitId = item.unit
                }
            }
            return (fourth as Map<String?, Any?>).containsKey(unitId)
        }
        if (adItemKey != null) {
            val config = AdConfigLoader.getInstance(first as Context).getConfig()
            val items = config?.adItems
            if (items != null) {
                val item = items[adItemKey]
                if (item != null) {
                    unitId = item.unit
                }
            }
            // A missing item or unit still queries the map, with an empty key.
            val key = unitId ?: ""
            return (fourth as Map<String?, Any?>).containsKey(key)
        }
        return false
    }

    /**
     * Validates in this order: the item is enabled, its unit id has a unit list in config.units,
     * the list is non-empty, and the unit is not already loading. Each failure goes to
     * callback.onError and returns; only a request passing all four reaches loadNativeInternal.
     */
    fun loadAdNativeByItem(context: Context, adItemKey: String, callback: ResultCallback?) {
        Log.d("TAG::", "loadAdNativeByItem: $adItemKey")
        // The unit lists are read from this config object and the item from the second getConfig
        // call below.
        val config = AdConfigLoader.getInstance(context).getConfig()
        val itemConfig = AdConfigLoader.getInstance(context).getConfig()
        var units: List<*>? = null
        val items = itemConfig?.adItems
        val item = items?.get(adItemKey)
        val enabled = item?.enable ?: false
        var unitId = item?.unit
        if (unitId == null) {
            unitId = ""
        }
        // A missing item counts as disabled, so an unknown key fails here before any unit lookup.
        if (!enabled) {
            callback?.onError(NullPointerException("Load native on no ad config"))
            Log.d("TAG::", "loadNative: $adItemKey Load native on no ad config")
            return
        }
        // An empty unit id skips the lookup, leaving units null and ending in the error just
        // below.
        if (config != null && unitId.length != 0) {
            val unitsById = config.units
            if (unitsById != null && unitsById.containsKey(unitId)) {
                units = unitsById[unitId]
            }
        }
        if (units == null) {
            callback?.onError(NullPointerException("Load native on no ad config"))
            Log.d("TAG::", "loadNative: $adItemKey Load native on no ad config")
            return
        }
        val candidates = ArrayList(units)
        if (candidates.isEmpty()) {
            callback?.onError(NullPointerException("Load native on no ad config"))
            Log.d("TAG::", "loadNative: $adItemKey Load native on no ad config")
            return
        }
        // A second request for a unit still in `fifth` fails at once instead of starting a
        // parallel load.
        if ((fifth as Set<Any?>).contains(unitId)) {
            Log.d(
                "TAG::",
                com.mbridge.msdk.dycreator.baseview.a_2.j(
                    "load: ", adItemKey, " has unit ", unitId,
                    " - Reject loading already in progress "
                )
            )
            callback?.onError(NullPointerException("Reject loading already in progress "))
            return
        }
        // The caller's callback is passed on inside a TaskCallback together with this manager and
        // the unit id.
        loadNativeInternal(context, unitId, candidates, TaskCallback(this, unitId, callback))
    }

    /**
     * Wraps the Runnable in a CompletionCallback built with 0; showNativeAd builds the same class
     * with null and 1.
     */
    fun loadNativeAndRun(activity: Context, placement: String?, adItemKey: String?, runnable: Runnable?) {
        loadNative(activity, placement, adItemKey, CompletionCallback(runnable, 0))
    }

    fun loadNative(
        context: Context,
        placement: String? = null,
        adItemKey: String? = null,
        callback: ResultCallback? = null,
    ) {
        // The `second` gate applies to every path. A placement wins over adItemKey, and with
        // neither argument the callback gets an error.
        if ((second as AdConfigStore).getConfig() != null && (second as AdConfigStore).isEnabled()) {
            if (placement != null) {
                val config = AdConfigLoader.getInstance(context).getConfig()
                val placements = config?.placements
                val itemConfig = AdConfigLoader.getInstance(context).getConfig()
                val items = itemConfig?.adItems
                val itemKeys = placements?.get(placement)?.orderedAds
                val nativeKeys: ArrayList<String>
                if (itemKeys != null) {
                    val enabledKeys = ArrayList<String>()
                    for (key in itemKeys) {
                        if (items != null) {
                            val item = items[key]
                            if (item != null && item.enable) {
                                enabledKeys.add(key)
                            }
                        }
                    }
                    val filtered = ArrayList<String>()
                    for (key in enabledKeys) {
                        if (!key.startsWith("native") && !key.startsWith("fsn")) {
                            continue
                        }
                        filtered.add(key)
                    }
                    nativeKeys = ArrayList(filtered)
                } else {
                    nativeKeys = ArrayList()
                }
                // Only the first filtered key is requested; e.g. filtered ["native_a","fsn_b"]
                // loads "native_a" alone.
                loadAdNativeByItem(context, nativeKeys.firstOrNull().toString(), callback)
            } else {
                if (adItemKey == null) {
                    callback?.onError(NullPointerException("No arguments pass"))
                    return
                }
                loadAdNativeByItem(context, adItemKey, callback)
            }
            return
        }
        callback?.onError(NullPointerException("Load native on ad disabled"))
        Log.d("TAG::", "loadNative: $placement Load native on ad disabled")
    }

    /**
     * Selects the first enabled entry, maps its adNetwork through AdNetwork.fromValue and builds
     * the matching AdResponse. Having no enabled entry, or a network outside the four handled
     * ones, ends in onError. Otherwise the unit id is marked loading and load starts, with
     * NativeAdLoader receiving the full list, the chosen entry and this manager.
     */
    fun loadNativeInternal(context: Context, unitId: String, units: List<*>?, callback: ResultCallback?) {
        var nativeAd: AdResponse? = null
        var adUnit: adconfig.AdUnitItem? = null
        // List order decides; for entries [disabled X, enabled Y, enabled Z] only Y is used.
        if (units != null && !units.isEmpty()) {
            for (element in units) {
                val candidate = element as adconfig.AdUnitItem
                if (candidate.enable) {
                    adUnit = candidate
                    break
                }
            }
        }
        if (adUnit == null) {
            callback?.onError(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unitId Ads unit is null")
            return
        }
        val network = AdNetwork.fromValue(adUnit.adNetwork)
        val unit = adUnit.adUnit
        // Three of the networks need AdConstants.instance to be set, and `!!` throws if it is not.
        // The last branch does not touch it.
        if (network == AdNetwork.ADMOB) {
            AdConstants.instance!!
            nativeAd = AdmobNativeAd(unit)
        } else if (network == AdNetwork.FACEBOOK_ICON) {
            AdConstants.instance!!
            nativeAd = FacebookIconNativeAd(unit)
        } else if (network == AdNetwork.FACEBOOK_VIEW) {
            AdConstants.instance!!
            nativeAd = FacebookViewNativeAd(unit)
        } else if (network == AdNetwork.VELTELIX) {
            nativeAd = VeltelixNativeAd(unit, false)
        }
        if (nativeAd == null) {
            callback?.onError(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unitId Ads unit is null")
            return
        }
        // Marking before load means a request arriving while load runs is rejected by the guard in
        // loadAdNativeByItem.
        val loading = fifth as MutableSet<Any?>
        if (!loading.contains(unitId)) {
            loading.add(unitId)
            Log.d("TAG::", "loadNativeInternal: add $unitId to loading queue")
        }
        // The cast needs a mutable list of AdUnitItem; loadAdNativeByItem passes its own ArrayList
        // copy, not the config's list.
        nativeAd.load(context, NativeAdLoader(callback, unitId, context, this, units as MutableList<adconfig.AdUnitItem>, adUnit))
    }

    /**
     * Tests each key on its own through isAdLoaded and returns the first native-style key whose
     * unit is in `fourth`, or null when none is.
     */
    fun findLoadedAdItemKey(list: ArrayList<String>): String? {
        for (key in list) {
            if ((key.startsWith("native") || key.startsWith("fsn")) && isAdLoaded(adItemKey = key)) {
                return key
            }
        }
        return null
    }

    /**
     * Refresh settings come from the item's nativeConfig; when it is absent there is no refresh,
     * the refresh key is empty and tracking is off.
     */
    fun setupCloseButton(
        fragment: Fragment,
        handler: Handler,
        adItem: adconfig.AdItem,
        adItemKey: String,
        view: NativeAdView,
    ) {
        val nativeConfig = adItem.nativeConfig
        val autoRefreshSeconds: Int = nativeConfig?.countdownReload ?: 0
        val refreshItemKey = nativeConfig?.adUnitKeyReload ?: ""
        val trackVisibleTime: Boolean = nativeConfig?.isTracking ?: false
        // The close listener and the delayed task receive this same BooleanRef instance, so a
        // value one sets is visible to the other.
        val closedRef = kotlin.jvm.internal.Ref.BooleanRef()
        view.setOnClickButtonCloseListener(NativeAdTracker(handler, closedRef, fragment, trackVisibleTime, adItem))
        // A refresh is posted only for a positive countdownReload; e.g. 30 posts after 30 * 1000L
        // = 30000 ms, and an AutoReleaseHandlerObserver with the same handler is added to the
        // fragment's lifecycle.
        if (autoRefreshSeconds > 0) {
            handler.postDelayed(
                com.applovin.impl.mediation.j_2(this, adItemKey, refreshItemKey, closedRef, fragment, handler, view, 2),
                autoRefreshSeconds * 1000L
            )
            fragment.lifecycle.addObserver(AutoReleaseHandlerObserver(handler))
        }
    }

    /**
     * For a placement, builds its enabled native keys and hides the view when ads are off, the
     * placement is disabled or no key remains. Otherwise it passes the first loaded key to
     * showNativeAd, with the keys to reload and a fallback key. Given only adItemKey, it shows
     * that key directly with no reload list or fallback. If the fragment has no context, the view
     * is left untouched.
     */
    fun showNativeAdPlacementInternal(
        fragment: Fragment,
        handler: Handler?,
        placement: String?,
        adItemKey: String?,
        view: NativeAdView,
        autoRefresh: Boolean,
    ) {
        if (placement != null) {
            Log.d("TAGZ::", "showNativeAdPlacementInternal: $placement")
            val config = AdConfigLoader.getInstance(first as Context).getConfig()
            var fallbackKey: String? = null
            val placements = config?.placements
            val items = config?.adItems
            val placementConfig = placements?.get(placement)
            val itemKeys = placementConfig?.orderedAds
            val nativeKeys: ArrayList<String>
            if (itemKeys != null) {
                val filtered = ArrayList<String>()
                for (key in itemKeys) {
                    if (items != null) {
                        val item = items[key]
                        if (item != null && item.enable) {
                            // Enabled state and prefix are checked in one pass here, which gives
                            // the same list as the two passes in loadNative.
                            if (!key.startsWith("fsn") && !key.startsWith("native")) {
                                continue
                            }
                            filtered.add(key)
                        }
                    }
                }
                nativeKeys = ArrayList(filtered)
            } else {
                nativeKeys = ArrayList()
            }
            // A placement with no placementConfig counts as disabled and hides the view.
            val options = placementConfig?.placementConfig
            val placementEnabled: Boolean = options?.enable ?: false
            val context = fragment.context
            if (context != null) {
                if (!AdConfigLoader.getInstance(context).isEnabled()) {
                    view.visibility = View.GONE
                } else if (!placementEnabled) {
                    view.visibility = View.GONE
                } else {
                    if (!nativeKeys.isEmpty()) {
                        // With nothing loaded the key becomes empty, which showNativeAd treats as
                        // no ads and hides the view.
                        val loadedKey = findLoadedAdItemKey(nativeKeys) ?: ""
                        // Keys that are not loaded yet get reloaded after showing
                        val reloadKeys = ArrayList<String>()
                        for (key in nativeKeys) {
                            // E.g. keys ["native_a","fsn_b"] with only native_a loaded give
                            // reloadKeys ["fsn_b"].
                            if (!key.startsWith("native") && !key.startsWith("fsn") || !isAdLoaded(adItemKey = key)) {
                                reloadKeys.add(key)
                            }
                        }
                        // The fallback is the first key containing neither "meta" nor "facebook",
                        // case-insensitive; e.g. ["native_meta_1","native_2"] gives "native_2".
                        for (key in nativeKeys) {
                            if (!key.contains("meta", true) && !key.contains("facebook", true)) {
                                fallbackKey = key
                                break
                            }
                        }
                        showNativeAd(fragment, handler, loadedKey, view, autoRefresh, reloadKeys, fallbackKey)
                        return
                    }
                    view.visibility = View.GONE
                }
            }
        } else if (adItemKey != null) {
            showNativeAd(fragment, handler, adItemKey, view, autoRefresh, null, null)
        }
    }

    /**
     * Needs an enabled item with a non-empty unit; a missing or disabled item only logs. The view
     * is first set up with the primary item, the "native_backup" item and the first ctrConfig of
     * each unit list. If `fourth` holds the unit, the ad is shown, consumed and followed by
     * reloads. If not, the item keyed by `third` is tried, and failing that "native_backup" is
     * requested and the view is hidden.
     */
    fun showNativeAd(
        fragment: Fragment,
        handler: Handler?,
        adItemKey: String,
        view: NativeAdView,
        autoRefresh: Boolean,
        reloadKeys: List<String>?,
        fallbackKey: String?,
    ) {
        val itemKey = adItemKey
        // An empty key is the nothing-loaded signal from showNativeAdPlacementInternal.
        if (adItemKey.length == 0) {
            Log.d("TAGZ::", "No ads loaded")
            view.visibility = View.GONE
            return
        }
        val config = AdConfigLoader.getInstance(first as Context).getConfig()
        val items = config?.adItems
        val item = items?.get(adItemKey)
        val backupItem = items?.get("native_backup")
        if (item != null && item.enable) {
            val rawUnitId = item.unit
            val unitId = rawUnitId ?: ""
            val nativeConfig = item.nativeConfig
            val trackVisibleTime: Boolean = nativeConfig?.isTracking ?: false
            if (unitId.length == 0) {
                Log.d("TAG::", "Ad unit is empty")
                return
            }
            // For each unit list the first entry with a ctrConfig wins, and later entries are
            // ignored.
            var primaryCtr: NativeConfigCtr? = null
            val primaryUnits = config?.units?.get(rawUnitId)
            if (primaryUnits != null) {
                for (unit in primaryUnits) {
                    val ctr = unit.ctrConfig
                    if (ctr != null) {
                        primaryCtr = ctr
                        break
                    }
                }
            }
            var backupCtr: NativeConfigCtr? = null
            val backupUnits = config?.units?.get(backupItem?.unit)
            if (backupUnits != null) {
                for (unit in backupUnits) {
                    val ctr = unit.ctrConfig
                    if (ctr != null) {
                        backupCtr = ctr
                        break
                    }
                }
            }
            // When showing "native_backup" itself, fallbackKey becomes the view's primary, and a
            // null fallbackKey skips the setup below; e.g. fallbackKey "native_2" gives the view
            // native_2's item.
            val primaryKey = if (adItemKey == "native_backup") fallbackKey else itemKey
            val itemConfig = AdConfigLoader.getInstance(first as Context).getConfig()
            val latestItems = itemConfig?.adItems
            if (primaryKey != null) {
                Log.d("TAG::", "setupNativeConfigByAdItem: $primaryKey")
                val primaryItem = latestItems?.get(primaryKey)
                val backupAdItem = latestItems?.get("native_backup")
                // Read before the ad below is removed from `fourth`, so it reflects the state at
                // entry.
                val primaryLoaded: Boolean = isAdLoaded(adItemKey = primaryKey)
                view.setAdItem(primaryItem)
                view.setBackupAdItem(backupAdItem)
                view.setNativePrimaryKeyLoaded(primaryLoaded)
                if (primaryCtr != null) {
                    view.setNativeManagementCtr(primaryCtr)
                }
                if (backupCtr != null) {
                    view.setNativeBackupManagementCtr(backupCtr)
                }
            }
            val reloadAfterShow: Boolean = nativeConfig?.shouldReload ?: false
            val loadedAds = fourth as MutableMap<Any?, Any?>
            // containsKey can be true with a null value; then nothing is populated, but the reload
            // and refresh steps below still run.
            if (loadedAds.containsKey(unitId)) {
                val nativeAd = loadedAds[unitId] as AdResponse?
                if (nativeAd != null) {
                    view.visibility = View.VISIBLE
                    val simpleName = fragment.javaClass.simpleName
                    if (trackVisibleTime) {
                        // Sessions are keyed by fragment class name plus unit id, e.g.
                        // "HomeFragment_unit1". A session with a positive startTime is left
                        // running; a stopped one restarts at the current time and keeps its
                        // totalSeconds.
                        val sessionKey = simpleName + "_" + unitId
                        val sessions = NativeAdSessions.sessions
                        val session = sessions[sessionKey] as TrackingSession?
                        if (session != null && session.startTime > 0L) {
                            Log.d("NativeAdTracker", "Already tracking: $sessionKey \u2794 skip start")
                        } else {
                            val newSession: TrackingSession
                            if (session != null) {
                                val currentTimeMillis = System.currentTimeMillis()
                                val accumulatedTime = session.totalSeconds
                                newSession = TrackingSession(currentTimeMillis, accumulatedTime)
                            } else {
                                newSession = TrackingSession(System.currentTimeMillis(), 0L)
                            }
                            sessions.put(sessionKey, newSession)
                            Log.d("NativeAdTracker", "Start tracking: $sessionKey")
                        }
                    }
                    nativeAd.populate(view)
                    // Removing the ad after populate makes it single-use, so the next show needs a
                    // new load.
                    loadedAds.remove(unitId)
                }
                if (reloadAfterShow) {
                    // A missing context returns from the whole method, which also skips the
                    // refresh setup and key reloads below.
                    val context = fragment.context ?: return
                    loadNative(context, null, adItemKey)
                }
                // Falls back to a main-looper handler so setupCloseButton always has a handler for
                // postDelayed.
                val activeHandler = handler ?: Handler(Looper.getMainLooper())
                if (autoRefresh) {
                    setupCloseButton(fragment, activeHandler, item, adItemKey, view)
                }
                if (reloadKeys != null && !reloadKeys.isEmpty()) {
                    for (key in reloadKeys) {
                        val context = fragment.context ?: return
                        // Reloads call loadAdNativeByItem directly, which skips the `second` gate
                        // in loadNative; a missing context stops the remaining keys.
                        loadAdNativeByItem(context, key, CompletionCallback(null, 1))
                    }
                }
            } else {
                // Made visible first; the branches below set it back to GONE when no alternative
                // ad can be shown.
                view.visibility = View.VISIBLE
                // Taken only when `third` names an item whose unit already has an entry in
                // `fourth`.
                if ((third as String).length > 0 && loadedAds.containsKey(AdConfigLoader.getInstance(first as Context).getConfig()?.adItems?.get(third as String)?.unit)) {
                    com.mbridge.msdk.dycreator.baseview.a_2.u(
                        StringBuilder("AdmobNativeAdvertisement: "),
                        third as String, "TAGZ::"
                    )
                    val backupConfig = AdConfigLoader.getInstance(first as Context).getConfig()
                    val backupItems = backupConfig?.adItems
                    val backupAdItem = backupItems?.get(third as String)
                    val backupEnabled: Boolean = backupAdItem?.enable ?: false
                    var backupUnitId = backupAdItem?.unit
                    if (backupUnitId == null) {
                        backupUnitId = ""
                    }
                    val context = fragment.context
                    if (context != null) {
                        // The global switch and the alternative item's enable flag are still
                        // checked before anything is shown.
                        if (!AdConfigLoader.getInstance(context).isEnabled()) {
                            view.visibility = View.GONE
                        } else if (!backupEnabled) {
                            view.visibility = View.GONE
                        } else if (loadedAds.containsKey(backupUnitId)) {
                            val backupAd = loadedAds[backupUnitId] as AdResponse?
                            if (backupAd != null) {
                                view.visibility = View.VISIBLE
                                backupAd.populate(view)
                                loadedAds.remove(backupUnitId)
                            }
                            // The refresh uses a new main-looper handler rather than the caller's
                            // handler; its key is the current item's adUnitKeyReload, or itemKey
                            // when that is empty.
                            val refreshHandler = Handler(Looper.getMainLooper())
                            val currentItem = backupItems?.get(adItemKey)
                            var refreshItemKey = currentItem?.nativeConfig?.adUnitKeyReload
                            if (refreshItemKey == null) {
                                refreshItemKey = ""
                            }
                            val refreshContext = fragment.context
                            if (refreshContext != null) {
                                // Requests a fresh ad for the `third` item to replace the one just
                                // consumed.
                                loadNative(refreshContext, null, third as String)
                                if (autoRefresh && currentItem != null) {
                                    setupCloseButton(
                                        fragment, refreshHandler, currentItem,
                                        if (refreshItemKey.length != 0) refreshItemKey else itemKey, view
                                    )
                                }
                            }
                        } else {
                            // Reached only if the unit has left `fourth` since the check above;
                            // the view is hidden and a backup load is requested instead.
                            view.visibility = View.GONE
                            val backupContext = fragment.context
                            if (backupContext != null) {
                                loadNative(backupContext, null, "native_backup")
                            }
                        }
                    }
                } else {
                    val context = fragment.context
                    if (context != null) {
                        // Nothing is ready for either item, so the view is hidden and a backup
                        // load is requested for a later show.
                        loadNative(context, null, "native_backup")
                        view.visibility = View.GONE
                    }
                }
                // On this path reloads go through loadNative, so they obey the global enabled
                // check, unlike the loaded path above.
                if (reloadKeys != null && !reloadKeys.isEmpty()) {
                    for (key in reloadKeys) {
                        val context = fragment.context ?: return
                        loadNative(context, null, key)
                    }
                }
            }
            return
        }
        Log.d("TAG::", "Ad placement is not enable")
    }
}
