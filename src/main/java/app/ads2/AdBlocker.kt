/*
 * Counts no-fill failures per unit id and adds a unit to the blocked set that isBlocked reads once
 * its count reaches the limit. Null errors and other error codes change nothing.
 */
package app.ads2

import android.app.Application
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

/**
 * The AdMob twin of FacebookUnitIdBlocker: counts no-fill answers per unit and blocks a unit once
 * it reaches configs.attemptLoadLimit (-1 never blocks).
 */
class AdBlocker(private val application: Application) {
    private val unitErrorCounts = mutableMapOf<String, Int>()
    private val blockedUnitIds = mutableSetOf<String>()

    fun onLoadFailed(unitId: String, error: LoadAdError?) {
        if (error == null || error.code != AdRequest.ERROR_CODE_NO_FILL) return
        // With a limit of 3, the third no-fill blocks the unit, and counts keep growing after
        // that.
        val count = unitErrorCounts.getOrDefault(unitId, 0) + 1
        unitErrorCounts[unitId] = count
        val limit = AdConfigLoader.getInstance(application).getConfig()?.configs?.attemptLoadLimit ?: -1
        // The limit is read again on every failure. add returns false for a unit that is already
        // blocked, so the log runs once per unit.
        if (limit != -1 && count >= limit && blockedUnitIds.add(unitId)) {
            Log.d("TAGZ::", "AdBlocker add $unitId to blockedUnitIds size ${blockedUnitIds.size}")
        }
    }

    /**
     * An empty id is never reported as blocked.
     */
    fun isBlocked(unitId: String): Boolean = unitId.isNotEmpty() && blockedUnitIds.contains(unitId)

    companion object {
        @JvmField
        var instance: AdBlocker? = null
    }
}
