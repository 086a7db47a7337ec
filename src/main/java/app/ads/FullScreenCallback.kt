/*
 * Routes full-screen ad events for three kinds of owner, chosen by the constructor: type 0 an
 * AppOpenManager, type 1 an AdmobInterstitialAd, and type 2 a mediation interstitial listener
 * paired with its adapter. owner and host are held as Any and cast in each branch, so type must
 * match the constructor that set it. For app-open ads it drives AppOpenManager.isShowingAd and the
 * cached appOpenAd. Interstitial events go to the ad's fullScreenListener, and mediation events to
 * onAdOpened or onAdClosed.
 */
package app.ads

import android.app.Activity
import android.util.Log
import app.ads.admob.AdmobInterstitialAd
import app.ads2.AdNetwork
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import analytics.Analytics

class FullScreenCallback : FullScreenContentCallback {
    val owner: Any
    /**
     * host is the activity for types 0 and 1, and may be null only for type 0. For type 2 it is
     * the adapter.
     */
    val host: Any?
    val type: Int

    constructor(host: Activity?, owner: AppOpenManager) {
        this.host = host
        this.owner = owner
        type = 0
    }

    constructor(owner: AdmobInterstitialAd, host: Activity) {
        this.host = host
        this.owner = owner
        type = 1
    }

    /**
     * The argument order here is host first, then owner, the reverse of the interstitial
     * constructor.
     */
    constructor(host: AbstractAdViewAdapter, owner: MediationInterstitialListener) {
        this.host = host
        this.owner = owner
        type = 2
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (type) {
            // The flag is reset so that showIfAvailable can try again. appOpenAd is kept, so the
            // same ad still counts as available while it is fresh.
            0 -> {
                (owner as AppOpenManager).listener?.onAdFailedToShow(
                    adError.message
                )
                AppOpenManager.isShowingAd = false
            }

            1 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                Log.d(
                    "AdmobInterstitial",
                    "AdmobInterstitialAdvertisement onAdFailedToShowFullScreenContent " + (owner as AdmobInterstitialAd).adUnitId
                )
                (owner as AdmobInterstitialAd).fullScreenListener?.onAdFailedToShow(
                    adError.message
                )
            }

            else -> {
                // For type 2 no listener is called on a show failure; only the base implementation
                // runs.
                super.onAdFailedToShowFullScreenContent(adError)
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (type) {
            // appOpenAd is cleared before the reload so that loadFirstAvailable finds no available
            // ad and requests a new one instead of returning the dismissed ad.
            0 -> {
                (owner as AppOpenManager).appOpenAd = null
                AppOpenManager.isShowingAd = false
                (owner as AppOpenManager).adUnitKey?.let { (owner as AppOpenManager).loadAd(it, null) }
                (owner as AppOpenManager).listener?.onAdDismissed(AdNetwork.ADMOB)
            }

            1 -> {
                Log.d(
                    "AdmobInterstitial",
                    "AdmobInterstitialAdvertisement onAdDismissedFullScreenContent " + (owner as AdmobInterstitialAd).adUnitId
                )
                super.onAdDismissedFullScreenContent()
                (owner as AdmobInterstitialAd).fullScreenListener?.onAdDismissed(AdNetwork.ADMOB)
            }

            else -> {
                (owner as MediationInterstitialListener).onAdClosed(host as AbstractAdViewAdapter)
            }
        }
    }

    override fun onAdImpression() {
        when (type) {
            0 -> {
                super.onAdImpression()
                // The app-open constructor accepts a null activity, so the impression is logged
                // only when an activity was given.
                if (host != null) {
                    Analytics.logEvent(
                        host as Activity, "ad_impression_open"
                    )
                    Log.d("TAG::", "AdImpression logAdImpression: ad_impression_open")
                }
            }

            1 -> {
                super.onAdImpression()
                Analytics.logEvent(
                    host as Activity, "ad_impression_interstitial"
                )
                Log.d("TAG::", "AdImpression logAdImpression: ad_impression_interstitial")
            }

            else -> {
                super.onAdImpression()
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (type) {
            0 -> {
                // The flag is set before the listener runs. While it stays true, showIfAvailable
                // only requests reloads.
                AppOpenManager.isShowingAd = true
                (owner as AppOpenManager).listener?.onAdShowed(
                    AdNetwork.ADMOB
                )
            }

            // interstitialAd is set to null once the ad appears, so the owner no longer holds the
            // ad being shown.
            1 -> {
                super.onAdShowedFullScreenContent()
                Log.d(
                    "AdmobInterstitial",
                    "AdmobInterstitialAdvertisement onAdShowedFullScreenContent " + (owner as AdmobInterstitialAd).adUnitId
                )
                (owner as AdmobInterstitialAd).fullScreenListener?.onAdShowed(
                    AdNetwork.ADMOB
                )
                (owner as AdmobInterstitialAd).interstitialAd = null
            }

            else -> {
                (owner as MediationInterstitialListener).onAdOpened(host as AbstractAdViewAdapter)
            }
        }
    }
}
