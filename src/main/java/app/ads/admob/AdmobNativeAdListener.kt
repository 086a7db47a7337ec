package app.ads.admob

import ads.NativeAdLoader
import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads2.AdBlocker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Load events of one AdMob native request: a failure is counted for the unit's blocker and the
 * loader moves on to the next unit of the waterfall.
 */
class AdmobNativeAdListener(
    private val owner: AdmobNativeAd,
    private val context: Context,
    private val activity: Activity?,
    private val loader: NativeAdLoader
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d("TAG::", "AdmobNativeAdvertisement ${owner.adUnitId} failed: ${error.message}")
        AdBlocker.instance?.onLoadFailed(owner.adUnitId ?: "", error)
        loader.loadAd()
    }
}
