/*
 * Receives the result of one AppOpenAd.load call made by AppOpenManager. A loaded ad is stored on
 * the manager with a paid-event listener and a fresh load time, then passed to the callback. A
 * failure reaches the callback as a NullPointerException carrying the SDK message.
 */
package app.ads

import android.util.Log
import app.dispatch2.PaidEventListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadCallback(
    val manager: AppOpenManager,
    val callback: LanguageAdCallback?,
    val adUnit: String
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(
        ad: AppOpenAd
    ) {
        manager.appOpenAd = ad
        manager.appOpenAd?.setOnPaidEventListener(
            PaidEventListener(ad, manager)
        )
        manager.loadTimeMillis = Date().time
        callback?.onSuccess(ad)
        Log.d("TAG::", "onAdLoaded: Open ads $adUnit ")
    }

    override fun onAdFailedToLoad(
        loadAdError: LoadAdError
    ) {
        callback?.onError(
            NullPointerException(
                "Load ad error " + loadAdError.message
            )
        )
        Log.d(
            "TAG::",
            "onAdFailedToLoad: Open ads ${loadAdError.message} "
        )
    }
}
