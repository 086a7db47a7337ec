/*
 * Loads and shows an AdMob interstitial for one unit id, and spreads each paid event over the
 * requests counted in RevenueTracker. load checks AdBlocker first, stores the caller's callback
 * and starts an InterstitialAd request whose result goes to AdmobInterstitialLoadCallback with
 * this object as owner. show can act only once interstitialAd has been set.
 */
package app.ads.admob

import android.app.Activity
import android.util.Log
import app.ads.FullScreenCallback
import app.ads2.AdBlocker
import app.ads2.AdNetwork
import ads.InterstitialLoadCallback
import util.ViewUtils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.interstitial.InterstitialAd
import revenue.RevenueTracker
import listener.AdEventListener
import units.InterstitialAdUnit as AdInterstitial
import adkit.AdLoadListener

class AdmobInterstitialAd(val adUnitId: String?) : AdInterstitial {
    var interstitialAd: InterstitialAd? = null
    var callback: AdLoadListener? = null
    var fullScreenListener: AdEventListener? = null

    companion object{
        // Splits the paid value evenly across every pending request counted by the tracker.
        @JvmStatic
        fun trackRevenue(interstitial: AdmobInterstitialAd, value: AdValue){
            // valueMicros is divided by one million, so 1_500_000 micros becomes 1.5; with counts
            // {x=3}, each of the three reports carries 0.5.
            val valueUSD = (value.valueMicros / 1_000_000.0)

            val counts = RevenueTracker.counts
            // The shared counts are copied and then cleared, so a later paid event starts from an
            // empty map and never reports the same requests again. When the total is zero, the
            // counts are still cleared and nothing is reported.
            val snapshot = counts.toMap()
            counts.clear()

            val total = snapshot.values.sum()
            if (total == 0) return

            for ((request, adCount) in snapshot) {
                // Each request is reported adCount times with an equal share of the value, e.g.
                // counts {a=2, b=1} give three reports of a third each.
                repeat(adCount) {
                    ViewUtils.reportRevenue(
                        request,
                        value.currencyCode,
                        valueUSD / total
                    )
                }
            }
        }
    }


    override fun load(
        activity: Activity,
        loadCallback: InterstitialLoadCallback
    ): AdInterstitial {

        // A null unit id is checked as an empty string. A blocked unit fails at once, leaves
        // callback unchanged and sends no request.
        val blocked = AdBlocker.instance?.isBlocked(adUnitId ?: "") ?: false
        if (blocked) {
            Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement Unit $adUnitId has blocked")
            loadCallback.onAdFailedToLoad("Unit $adUnitId has blocked")
            return this
        }


        this.callback = loadCallback
        Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement Load ads $adUnitId")
        // With a null unit id, no request is made and loadCallback gets no call.
        adUnitId?.let {
            InterstitialAd.load(
                activity,
                it,
                AdRequestBuilder().build(),
                AdmobInterstitialLoadCallback(
                    owner = this,
                    activity = activity
                )
            )
        }

        return this
    }

    override fun show(activity: Activity, listener: AdEventListener) {
        // Both the id and a loaded ad are required; otherwise the listener is told that the ad is
        // not loaded, naming the network.
        if (adUnitId != null && interstitialAd != null) {
            interstitialAd!!.show(activity)
            fullScreenListener = listener
            interstitialAd?.fullScreenContentCallback =
                FullScreenCallback(this, activity)

        } else {
            listener.onAdFailedToShow("${AdNetwork.ADMOB} ad not loaded")
        }
    }
}
