/*
 * Loads and shows one cached app-open ad at a time. loadAd maps a placement key to its admob unit
 * ids from AdConfigLoader's config and hands them to loadFirstAvailable, which requests the first
 * id through AppOpenLoadCallback. A LanguageAdCallback drops each failing id and retries with the
 * rest, and a TaskCallback removes the key from loadingKeys once that chain reports success or
 * failure. AppOpenLoadCallback fills appOpenAd and loadTimeMillis, and isAdAvailable judges them.
 * FullScreenCallback sets the shared isShowingAd flag and clears appOpenAd on dismissal, while the
 * activity callbacks keep currentActivity updated so that onStart can show the ad over it.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ads2.AdConfigLoader
import app.ads2.AdManager
import app.ads2.AppOpenAdManager
import app.ads2.ResultCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import constants.AdConstants
import listener.AdEventListener

class AppOpenManager(val application: Application) : Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    var loadCallback: AppOpenLoadCallback? = null
    var currentActivity: Activity? = null
    var appOpenAd: AppOpenAd? = null
    var adUnitKey: String? = null
    var loadTimeMillis: Long = 0L
    var isLoading: Boolean = false
    var listener: AdEventListener? = null
    /** Set while another full-screen ad is up, so no app-open ad counts as available. */
    var isDisabled: Boolean = false
    /**
     * Holds keys with a load in progress. loadAd rejects a key found here, and the id 0
     * TaskCallback removes the key when its chain ends.
     */
    val loadingKeys = LinkedHashSet<String>()

    init {
        // Only lifecycle events after registration update currentActivity, so an activity that is
        // already running is picked up when it next starts or resumes.
        application.registerActivityLifecycleCallbacks(this)
    }

    fun loadAd(unitKey: String, callback: TaskCallback?) {
        if (unitKey in loadingKeys) {
            callback?.onError(NullPointerException("Ads is loading"))
            return
        }

        // The key is stored before the config check, so a later showIfAvailable or dismissal
        // reloads this key even when this call ends in an error.
        adUnitKey = unitKey
        val configLoader = AdConfigLoader.getInstance(application)
        val adsConfig = configLoader.getConfig()
        // Only entries whose adNetwork is admob are kept, in config order; e.g. units[k] = [admob
        // a, other b, admob c] gives [a, c]. A missing config, a disabled loader or a missing key
        // yields an empty list.
        val unitId: List<String> = if (adsConfig != null && configLoader.isEnabled()) {
            val adUnits = adsConfig.units
            if (adUnits != null && adUnits.containsKey(unitKey)) {
                adUnits[unitKey]
                    ?.filter { it.adNetwork == "admob" }
                    ?.map {
                        // checkNotNull throws IllegalStateException when AdConstants.instance is
                        // null, so the call ends in an exception rather than an error callback.
                        checkNotNull(AdConstants.instance)
                        it.adUnit
                    }
                    ?: emptyList()
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        if (unitId.isEmpty()) {
            callback?.onError(NullPointerException("Ad open does not config"))
            return
        }

        // With id 0, TaskCallback passes the final result to callback (success as Unit) and then
        // removes unitKey from loadingKeys.
        loadFirstAvailable(
            unitId,
            TaskCallback(
                delegate = callback,
                target = this,
                key = unitKey,
                id = 0
            )
        )
    }

    fun loadFirstAvailable(adUnits: List<String>, callback: ResultCallback?) {
        if (adUnits.isEmpty()) {
            callback?.onError(NullPointerException("No ads found"))
            return
        }

        val adUnit = adUnits.firstOrNull()
        // A blank first id ends the whole chain with an error instead of moving on to the next id.
        if (adUnit.isNullOrBlank()) {
            callback?.onError(NullPointerException("No ads found"))
            return
        }

        val adUnitCallback = LanguageAdCallback(
            delegate = callback,
            payload = adUnits,
            owner = this,
            nativeKey = adUnit
        )

        // A fresh cached ad is reported without a new request. Otherwise only adUnit is requested,
        // and its failure makes adUnitCallback retry the remaining ids.
        if (isAdAvailable()) {
            appOpenAd?.let { adUnitCallback.onSuccess(it) }
        } else {
            loadCallback = AppOpenLoadCallback(this, adUnitCallback, adUnit)
            AppOpenAd.load(
                application, adUnit, AdRequest.Builder().build(), loadCallback!!
            )
        }
    }

    fun isAdAvailable(): Boolean {
        var isAdFree: Boolean
        try {
            // AdManager is created here if no instance exists yet; any exception in this block
            // leaves isAdFree false.
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(application)
            }
            val adManager = AdManager.instance!!
            // An ad counts as available only when isDisabled is false.
            isAdFree = isDisabled
            if (!isAdFree) {
                adManager.unitCache.value
            }
        } catch (e: Exception) {
            e.printStackTrace()
            isAdFree = false
        }
        // All five conditions must hold. For example, with loadTimeMillis = 1,000,000, a check at
        // 15,400,000 gives 14,400,000 elapsed, which is not below the limit, so the result is
        // false.
        val isGlobalEnabled =
            AdConfigLoader.getInstance(application).isEnabled()
        // a loaded app open ad is only used within four hours
        return (appOpenAd != null && isGlobalEnabled) && (System.currentTimeMillis() - this.loadTimeMillis < 14400000L) && !isAdFree && !isLoading
    }

    fun showIfAvailable(activity: Activity?) {
        // While isShowingAd is true, or when no fresh ad is cached, this call only requests a
        // reload of adUnitKey with no callback. loadAd drops that request silently if the key is
        // already loading.
        if (!isShowingAd && isAdAvailable()) {
            val fullScreenCallback = FullScreenCallback(activity, this)
            appOpenAd?.setFullScreenContentCallback(fullScreenCallback)

            // appOpenAd and activity are read when the runnable runs 100 ms later on the main
            // looper. An ad cleared in between is not shown, and a null activity shows nothing.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    activity?.let { appOpenAd?.show(it) }
                },
                100
            )
        } else {
            adUnitKey?.let { loadAd(it, null) }
        }
    }


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The field is cleared on every destroy, so onStart can pass null until another activity
        // starts or resumes.
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showIfAvailable(currentActivity)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: AppOpenManager? = null
        /**
         * Shared with FullScreenCallback, which sets it when the app-open ad appears and clears it
         * on dismissal or show failure.
         */
        var isShowingAd: Boolean = false

        /** The placement-level app-open manager, created with this one on first use. */
        @JvmStatic
        fun getInstance(activity: Activity): AppOpenAdManager = AppOpenAdManager.initializer.getAppOpenManager(activity)
    }
}
