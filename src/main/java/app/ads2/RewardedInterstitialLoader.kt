/*
 * Starts loading a rewarded interstitial from a list of configured items. The first enabled item
 * is used. Only AdMob items are built into an AdUnit, and anything else fails with "Ad was not
 * configured". The unit key is recorded in loadingKeys, and the caller's callback is wrapped in
 * ListRemovingCallback along with the list and the chosen item. The AdMob request then runs unless
 * the shared FacebookUnitIdBlocker blocks the id.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads.admob.AdUnit
import app.ads.admob.AdmobRewardedInterstitialLoadCallback
import app.ads.listeners.AdLoadCallback
import adconfig.AdConfigStore
import adconfig.AdUnitItem
import constants.AdConstants
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class RewardedInterstitialLoader(context: Context) {
    val configProvider: AdConfigStore
    @JvmField val loadingKeys: MutableSet<String>
    @JvmField val loadedAds: MutableMap<String, Any>

    init {
        loadedAds = HashMap<String, Any>()
        this.configProvider = AdConfigLoader.getInstance(context)
        this.loadingKeys = LinkedHashSet<String>()
    }

    fun loadRewardedInterstitial(activity: Activity, unitId: String, ads: MutableList<AdUnitItem>, callback: AdLoadCallback?) {
        var currentAd: AdUnitItem? = null
        for (unit in ads) {
            if (unit.enable) {
                currentAd = unit
                break
            }
        }
        if (currentAd == null) {
            if (callback != null) callback.onFailed("Ad was not configured")
            return
        }


        var unit: AdUnit? = null

        val networkType = AdNetwork.fromValue(currentAd.adNetwork)


        if (AdNetwork.ADMOB === networkType) {
            val adUnitId = currentAd.adUnit
            // Throws IllegalStateException if the ad configuration is not set, before any request
            // is built.
            checkNotNull(AdConstants.configuration)
            unit = AdUnit(adUnitId)
        }

        if (unit == null) {
            if (callback != null) callback.onFailed("Ad was not configured")
            return
        }

        // A key that is already present does not stop the load; the set only records it.
        if (!loadingKeys.contains(unitId)) {
            loadingKeys.add(unitId)
            Log.d("TAG::", "loadAdsByUnitKey: add $unitId to loading queue")
        }

        val wrappedCallback = ListRemovingCallback(callback, ads, currentAd, this, activity, unitId)
        val checker = facebook.FacebookUnitIdBlocker.instance
        val finalAdId = unit.adUnitId

        // With no blocker instance, the check is skipped. A blocked id fails through the wrapper
        // rather than the raw callback, and the request below receives the same wrapper.
        if (checker != null && checker.isUnitIdBlocked(finalAdId)) {
            Log.d("TAG::", "AdmobRewardInterstitialAds ad blocked: $finalAdId")
            wrappedCallback.onFailed("Unit $finalAdId has blocked")
            return
        }

        Log.d("TAG::", "AdmobRewardInterstitialAds load: $finalAdId")
        RewardedInterstitialAd.load(activity, finalAdId, AdRequest.Builder().build(), AdmobRewardedInterstitialLoadCallback(unit, wrappedCallback, activity))
    }
}
