/*
 * Gathers stateless ad utilities in one singleton: revenue reporting for banner, interstitial,
 * native and rewarded AdMob ads to AppsFlyer, ad ID validation that yields AdError values, a
 * reflective bridge to a Unity player class, and view and theme helpers. The four revenue methods
 * share one path: take the mediation adapter class name or fall back to "admob", convert micros to
 * currency units, build an ad_unit/ad_type map, then send it to AppsFlyer and to logRevenue. The
 * only mutable state is the cached Unity class, which sendUnityMessage fills on first use.
 * validateBiddingIds builds on validateAdIds, so the ID checks run before the bid token check.
 */
package common

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import mediation.AdErrorFactory
import pooling.ListenerHolder
import views.BuilderSequence
import views.ViewTreeBlock
import java.lang.reflect.Method
import java.util.Currency
import java.util.HashMap

object AdHelper {

    const val DEFAULT_VALUE = 0

    /**
     * Filled lazily by sendUnityMessage and reused afterwards; it stays null until a lookup
     * succeeds, so a failed lookup is tried again on the next call.
     */
    var unityPlayerClass: Class<*>? = null

    /**
     * Writes only a debug log line; the four report methods pass it the converted amount and the
     * currency code read back from Currency.
     */
    fun logRevenue(bannerAds: String, adId: String, revenue: Double, currencyCode: String) {
        Log.d("AppsflyerRevenue", "$bannerAds - $adId - $revenue $currencyCode")
    }

    /**
     * Returns 0 when the context has no resources. Otherwise 0.5 is added to the dp value before
     * scaling and the result is truncated, so at density 2.0 an input of 10f gives (10.5 * 2) =
     * 21.
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        val resources = context.resources ?: return 0
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpValue + 0.5f, resources.displayMetrics
        ).toInt()
    }

    /**
     * responseInfo may be null for a banner, in which case the network name falls back to "admob"
     * just as when no adapter class name is set.
     */
    fun reportBannerRevenue(bannerAds: AdView, adValue: AdValue) {
        val attributionNetwork = bannerAds.responseInfo?.mediationAdapterClassName ?: "admob"
        val adUnitId: String = bannerAds.adUnitId
        // valueMicros counts millionths of the currency unit, so 1,500,000 micros becomes 1.5.
        val sAdValue = adValue.valueMicros.toDouble() / 1000000
        // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO
        // 4217 code, so such a value aborts the report before AppsFlyer is called.
        val currency = Currency.getInstance(adValue.currencyCode)
        val params: MutableMap<String, String> = HashMap()
        params["ad_unit"] = adUnitId
        params["ad_type"] = "Banner"
        logRevenue("Banner", adUnitId, sAdValue, currency.currencyCode)
        AppsFlyerLib.getInstance()
            .logAdRevenue(
                AFAdRevenueData(
                    attributionNetwork,
                    MediationNetwork.GOOGLE_ADMOB,
                    adValue.currencyCode,
                    sAdValue
                ),
                params.toMap()
            )
    }

    /**
     * Same path as the banner report, but responseInfo is read without a null check and the
     * AppsFlyer call comes before the debug log.
     */
    fun reportInterstitialRevenue(interstitialAd: InterstitialAd, adValue: AdValue) {
        val adUnitId = interstitialAd.adUnitId
        val attributionNetwork =
            interstitialAd.responseInfo.mediationAdapterClassName ?: "admob"
        val sAdValue = adValue.valueMicros.toDouble() / 1000000
        val currency = Currency.getInstance(adValue.currencyCode)
        val params: MutableMap<String, String> = HashMap()
        params["ad_unit"] = adUnitId
        params["ad_type"] = "Interstitial"
        AppsFlyerLib.getInstance()
            .logAdRevenue(
                AFAdRevenueData(
                    attributionNetwork,
                    MediationNetwork.GOOGLE_ADMOB,
                    adValue.currencyCode,
                    sAdValue
                ),
                params.toMap()
            )
        logRevenue("Interstitial", adUnitId, sAdValue, currency.currencyCode)
    }

    /**
     * The ad unit ID for the ad_unit parameter comes from the caller rather than from the NativeAd
     * object.
     */
    fun reportNativeRevenue(nativeAd: NativeAd, adUnitId: String, adValue: AdValue) {
        val attributionNetwork = nativeAd.responseInfo?.mediationAdapterClassName ?: "admob"
        val sAdValue = adValue.valueMicros.toDouble() / 1000000
        val currency = Currency.getInstance(adValue.currencyCode)
        val params: MutableMap<String, String> = HashMap()
        params["ad_unit"] = adUnitId
        params["ad_type"] = "Native"
        AppsFlyerLib.getInstance()
            .logAdRevenue(
                AFAdRevenueData(
                    attributionNetwork,
                    MediationNetwork.GOOGLE_ADMOB,
                    adValue.currencyCode,
                    sAdValue
                ),
                params.toMap()
            )
        logRevenue("Native", adUnitId, sAdValue, currency.currencyCode)
    }

    /**
     * Same path as the interstitial report, with the ad type set to Rewarded.
     */
    fun reportRewardedRevenue(rewardAd: RewardedAd, adValue: AdValue) {
        val attributionNetwork =
            rewardAd.responseInfo.mediationAdapterClassName ?: "admob"
        val adUnitId: String = rewardAd.adUnitId
        val sAdValue = adValue.valueMicros.toDouble() / 1000000
        val currency = Currency.getInstance(adValue.currencyCode)
        val params: MutableMap<String, String> = HashMap()
        params["ad_unit"] = adUnitId
        params["ad_type"] = "Rewarded"
        logRevenue("Rewarded", adUnitId, sAdValue, currency.currencyCode)
        AppsFlyerLib.getInstance()
            .logAdRevenue(
                AFAdRevenueData(
                    attributionNetwork,
                    MediationNetwork.GOOGLE_ADMOB,
                    adValue.currencyCode,
                    sAdValue
                ),
                params.toMap()
            )
    }

    /**
     * Invokes the static UnitySendMessage(String, String, String) through reflection, addressed to
     * the game object named UnityFacebookSDKPlugin. Any failure, including the class not being on
     * the classpath, is logged and swallowed, so callers never see an exception.
     */
    fun sendUnityMessage(methodName: String, message: String) {
        try {
            if (unityPlayerClass == null) {
                unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer")
            }

            val unitySendMessageMethod: Method =
                unityPlayerClass!!.getMethod(
                    "UnitySendMessage",
                    String::class.java,
                    String::class.java,
                    String::class.java
                )
            // For a static method the receiver argument is ignored, so passing the class object
            // works.
            unitySendMessageMethod.invoke(
                unityPlayerClass,
                "UnityFacebookSDKPlugin",
                methodName,
                message
            )
        } catch (e: Exception) {
            Log.e("cf.b", "Failed to send message to Unity", e)
        }
    }

    /**
     * Reads a single attribute through obtainStyledAttributes and returns its resource ID, or -1
     * when it does not resolve to a resource. A null context throws at the !! dereference.
     */
    fun getThemeResourceId(attr: Int, context: Context?): Int {
        val typedArray = context!!.obtainStyledAttributes(
            android.R.style.Animation_Activity, intArrayOf(attr),
        )
        val resourceId = typedArray.getResourceId(0, -1)
        // The TypedArray must be recycled once read; the ID is copied out first so it stays valid.
        typedArray.recycle()
        return resourceId
    }

    /**
     * Returns null only when both IDs are non-empty. TextUtils.isEmpty treats null and "" alike,
     * and the unit ID is checked first, so with both missing only the unit ID error (code 101)
     * comes back.
     */
    fun validateAdIds(adUnitId: String?, placementId: String?): AdError? {
        if (TextUtils.isEmpty(adUnitId)) {
            val error = AdErrorFactory.createError(
                101,
                "Missing or invalid ad Unit ID configured for this ad source instance in the AdMob or Ad Manager UI."
            )
            Log.e("b", error.toString())
            return error
        } else if (TextUtils.isEmpty(placementId)) {
            val error = AdErrorFactory.createError(
                101,
                "Missing or invalid Placement ID configured for this ad source instance in the AdMob or Ad Manager UI."
            )
            Log.e("b", error.toString())
            return error
        }
        return null
    }

    /**
     * Returns any ID error unchanged; only when both IDs pass is an empty bid_token reported, with
     * code 103 and logged at warning level instead of error.
     */
    fun validateBiddingIds(
        adUnitId: String?, placementId: String?, bid_token: String?
    ): AdError? {
        val idValidationError = validateAdIds(adUnitId, placementId)
        if (idValidationError != null) {
            return idValidationError
        }
        if (TextUtils.isEmpty(bid_token)) {
            val error = AdErrorFactory.createError(
                103,
                "Missing or invalid Mintegral bidding signal in this ad request."
            )
            Log.w("b", error.toString())
            return error
        }
        return null
    }

    /**
     * Walks the views produced by BuilderSequence from the given root and calls onRelease on every
     * listener held in each view's pooling holder tag.
     */
    fun disposePoolingListeners(view: View) {
        val iterator = BuilderSequence(ViewTreeBlock(view, null), 4).iterator()
        while (iterator.hasNext()) {
            val v = iterator.next() as View
            // A view without a holder gets an empty one attached, so every visited view ends up
            // tagged. Listeners are released from the last registered to the first.
            val listenerHolder =
                v.getTag(R.id.pooling_container_listener_holder_tag) as ListenerHolder?
                    ?: ListenerHolder().also {
                        v.setTag(
                            R.id.pooling_container_listener_holder_tag,
                            it
                        )
                    }
            val listeners = listenerHolder.listeners
            val lastIndex = listeners.lastIndex
            // lastIndex is -1 for an empty list, so a freshly attached holder runs no iterations.
            for (i in lastIndex downTo 0) {
                listeners[i].onRelease()
            }
        }
    }
}
