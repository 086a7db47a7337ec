/*
 * Resolves a placement key to one configured ad unit and starts loading it. loadForPlacement reads
 * placements and ad items from the AdConfigLoader config. It keeps the placement's ordered ids
 * whose items exist and are enabled, and uses the first one's unit name as the key from then on.
 * The key is skipped if a view is already stored for it or if it is already in loadingKeys.
 * Otherwise it is added to loadingKeys, and loadAdUnit takes the first enabled item of that unit's
 * group and hands it to a network loader.
 */
package app.ads2

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.admob.AdNetworkLoader
import listeners.AdListener
import adconfig.AdConfigStore
import adconfig.AdPlacement
import adconfig.AdUnitItem

class AdPlacementLoader(context: Context) {
    private val configProvider: AdConfigStore
    val loadingKeys: MutableSet<String>
    val loadedViews: MutableMap<String?, View?>

    init {
        loadedViews = HashMap<String?, View?>()
        this.configProvider = AdConfigLoader.getInstance(context)
        this.loadingKeys = LinkedHashSet<String>()
    }

    fun loadForPlacement(context: FragmentActivity, placementKey: String) {
        var activePlacement: AdPlacement? = null

        val activeConfig = AdConfigLoader.getInstance(context).getConfig()
        val placements = if (activeConfig != null) activeConfig.placements else null

        val unitsConfig = AdConfigLoader.getInstance(context).getConfig()
        val allUnits = if (unitsConfig != null) unitsConfig.adItems else null

        if (placements != null) {
            activePlacement = placements.get(placementKey)
        }

        // Ids keep their orderedAds order, so the first existing, enabled item wins; an id missing
        // from adItems is dropped.
        val validUnitIds: MutableList<String> = ArrayList<String>()

        if (activePlacement != null && activePlacement.orderedAds != null) {
            for (unitId in activePlacement.orderedAds) {
                val unit = if (allUnits != null) allUnits.get(unitId) else null
                if (unit != null && unit.enable) {
                    validUnitIds.add(unitId)
                }
            }
        }

        val primaryUnitId: String = validUnitIds.firstOrNull().toString()

        val primaryUnitConfig = if (allUnits != null) allUnits.get(primaryUnitId) else null

        val isEnabled = activePlacement?.placementConfig?.enable ?: false
        val targetUnit = primaryUnitConfig?.unit ?: ""

        if (!isEnabled || targetUnit.isEmpty()) return

        val loaderConfig = configProvider.getConfig()

        if (!configProvider.isEnabled() || loaderConfig == null) return

        val existingView = loadedViews.get(targetUnit)

        // A stored non-null view means this unit has already loaded, so no second request is made.
        if (loadedViews.containsKey(targetUnit) && existingView != null) return

        var groupUnits: List<AdUnitItem>? = null
        if (!targetUnit.isEmpty()) {
            val groups = loaderConfig.units
            if (groups != null && groups.containsKey(targetUnit)) {
                groupUnits = groups.get(targetUnit)!!
            }
        }
        val adUnits = ArrayList<AdUnitItem>()
        if (groupUnits != null) adUnits.addAll(groupUnits)

        if (adUnits.isEmpty() || adUnits.isEmpty()) return

        if (adUnits.none { it.enable }) return

        // The unit is marked as loading before the request starts, so a repeated call returns here
        // until the key is removed again.
        if (!loadingKeys.contains(targetUnit)) {
            loadingKeys.add(targetUnit)
        } else {
            return
        }

        loadAdUnit(context, placementKey, targetUnit, adUnits, null)
    }


    fun loadAdUnit(context: Context, placementKey: String, unitId: String, ads: MutableList<AdUnitItem>, callback: AdListener?) {
        var currentAd: AdUnitItem? = null
        for (unit in ads) {
            if (unit.enable) {
                currentAd = unit
                break
            }
        }
        // Removing the key on failure lets a later loadForPlacement try this unit again instead of
        // stopping at the loading check.
        if (currentAd == null) {
            loadingKeys.remove(unitId)
            if (callback != null) callback.onAdFailed()
            return
        }

        var network: AdNetworkLoader? = null
        val networkType = AdNetwork.fromValue(currentAd.adNetwork)


        // Only ADMOB items get a loader; any other network takes the failure path below.
        if (AdNetwork.ADMOB === networkType) {
            network = AdConfigLoader.buildBannerConfig(currentAd)
        }

        if (network == null) {
            loadingKeys.remove(unitId)
            if (callback != null) callback.onAdFailed()
            return
        }

        val position = currentAd.position
        // A collapsible position is passed only for "top" or "bottom". For example, "top" with
        // collapsible false gives null, and so does "center" either way.
        val placement = if ((position == "top" || position == "bottom") && currentAd.collapsible) position else null

        network.load(context, WrappedAdListener(callback, this, unitId, ads, currentAd, context, placementKey), placement)
    }

}
