package app.dispatch2

import ads.NativeAdLoader
import android.util.Log
import app.ads.AppOpenManager
import app.ads.admob.AdmobNativeAd
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import util.ViewUtils

/**
 * Paid events of the AdMob formats, reported as revenue. [kind] tells what [ad] and [owner] are:
 * 13 an AdmobNativeAd and its NativeAdLoader (this also receives the loaded native ad), 14 a
 * rewarded ad, 15 a rewarded interstitial (each with its Activity), and the two-argument form an
 * app-open ad with its AppOpenManager.
 */
class PaidEventListener(private val kind: Int, private val ad: Any, private val owner: Any?) :
    OnPaidEventListener, NativeAd.OnNativeAdLoadedListener {

    constructor(ad: com.google.android.gms.ads.appopen.AppOpenAd, manager: AppOpenManager) : this(0, ad, manager)

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val native = ad as AdmobNativeAd
        native.nativeAd = nativeAd
        nativeAd.setOnPaidEventListener(this)
        (owner as NativeAdLoader).onViewLoaded(native)
    }

    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            13 -> AdmobNativeAd.trackRevenue(ad as AdmobNativeAd, value)
            else -> {
                val format = when (kind) {
                    14 -> "reward"
                    15 -> "inter_reward"
                    else -> "open"
                }
                Log.d("TAG::", "paid event $format")
                ViewUtils.reportRevenue(format, value.currencyCode, value.valueMicros / 1_000_000.0)
            }
        }
    }
}
