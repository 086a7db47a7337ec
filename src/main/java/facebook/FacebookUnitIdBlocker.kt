/*
 * Blocks ad unit ids after repeated no-fill errors, keeping per-unit counts in memory until a
 * launcher activity is destroyed. recordAdError counts only no-fill errors and adds a unit to the
 * blocked set once its count reaches the configured load limit. isUnitIdBlocked answers from that
 * set. On creation the instance registers itself for activity lifecycle callbacks, and
 * onActivityDestroyed clears both collections when the destroyed activity was started as the app's
 * launcher entry.
 */
package facebook

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LifecycleObserver
import com.facebook.ads.AdError
import app.ads2.AdConfigLoader

class FacebookUnitIdBlocker(private val application: Application) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    companion object {
        var instance : FacebookUnitIdBlocker? = null

        /**
         * Creates and registers the instance on the first call; later calls return it and ignore
         * the application passed in.
         */
        fun getInstance(application: Application) =
            instance ?: FacebookUnitIdBlocker(application).also {
                instance = it
            }
    }

    private val unitErrorCounts = mutableMapOf<String, Int>()
    private val blockedUnitIds = mutableSetOf<String>()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun recordAdError(unitId: String, adError: AdError?) {
        if (adError != null && adError.errorCode == AdError.NO_FILL_ERROR_CODE) {
            val count = unitErrorCounts.getOrDefault(unitId, 0) + 1
            unitErrorCounts[unitId] = count
            // With no configured limit the value is -1 and no unit is ever blocked; with a limit
            // of 3, the third no-fill blocks the unit.
            val blockThreshold = AdConfigLoader.getInstance(application).getConfig()?.configs?.attemptLoadLimit ?: -1
            if (blockThreshold != -1 && count >= blockThreshold) {
                // Counting goes on after a unit is blocked, but add returns false for a unit
                // already in the set, so it is logged only once.
                val added = blockedUnitIds.add(unitId)
                if (added) {
                    Log.d("TAGZ::", "FacebookUnitIdBlocker add $unitId to blockedUnitIds size ${blockedUnitIds.size}")
                }
            }
        }
    }

    fun isUnitIdBlocked(unitId: String): Boolean {
        // An empty id is never reported as blocked.
        if (unitId.isEmpty()) return false
        return blockedUnitIds.contains(unitId)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        activity.intent.also {
            if (it.action == Intent.ACTION_MAIN && it.categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
                Log.d("TAGZ::", "FacebookUnitIdBlocker reset")
                blockedUnitIds.clear()
                unitErrorCounts.clear()
            }
        }
    }

}
