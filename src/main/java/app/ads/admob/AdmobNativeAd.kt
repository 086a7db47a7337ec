/*
 * Loads an AdMob native ad for one unit id and fills a NativeAdView from it. load checks
 * AdBlocker, then builds an AdLoader that sends its native-ad result to PaidEventListener and its
 * ad events to AdmobNativeAdListener; both are given this owner and the caller's loader. populate
 * does nothing until nativeAd is set. trackRevenue divides a paid value across the requests
 * counted in RevenueTracker and clears the counts as it reads them.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import app.ads2.AdBlocker
import app.dispatch2.PaidEventListener
import ads.NativeAdLoader
import util.ViewUtils
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import revenue.RevenueTracker
import adkit.AdResponse
import app.ads2.AdNetwork as AdSource

class AdmobNativeAd(val adUnitId: String?) : AdResponse {

    var nativeAd: NativeAd? = null

    var adSource: AdSource? = AdSource.ADMOB

    companion object {
        const val DEFAULT_INDEX = 0

        // Splits the paid value evenly across every pending request counted by the tracker.
        @JvmStatic
        fun trackRevenue(ad: AdmobNativeAd, value: AdValue) {
            val valueUSD = (value.valueMicros / 1_000_000.0)

            val counts = RevenueTracker.counts
            // The counts are copied and cleared before reporting, so each counted request is
            // reported once, and a zero total still empties them. For example, 2_000_000 micros
            // with counts {a=1, b=3} gives four reports of 0.5 each.
            val snapshot = counts.toMap()
            counts.clear()

            val total = snapshot.values.sum()
            if (total == 0) return

            for ((request, adCount) in snapshot) {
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

    override fun load(context: Context, loader: NativeAdLoader): AdResponse {
        // A blocked unit sends no request and hands control straight back to loader.loadAd(). A
        // null id is checked as an empty string.
        val blocked = AdBlocker.instance?.isBlocked(adUnitId ?: "") ?: false
        if (blocked) {
            loader.loadAd()
            Log.d("TAG::", "AdmobNativeAdvertisement Unit $adUnitId has blocked")
            return this
        }

        Log.d("TAG::", "AdmobNativeAdvertisement load: $adUnitId")
        // activity is null when the context is not an Activity, and it is passed to the listener
        // that way.
        val activity = context as? Activity
        // Video in the ad starts with sound on.
        val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
        // A null unit id skips the request, and the loader gets no call.
        adUnitId?.let { it ->
            AdLoader.Builder(context, it)
                .forNativeAd(PaidEventListener(13, this, loader))
                .withAdListener(
                    AdmobNativeAdListener(
                        owner = this,
                        context = context,
                        activity = activity,
                        loader = loader
                    )
                )
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                        .setVideoOptions(videoOptions).build()
                ).build().loadAd(
                    AdRequestBuilder().build()
                )
        }
        return this
    }

    override fun populate(view: NativeAdView) {
        try {
            // Returns before touching the view when no ad has loaded.
            if (adUnitId == null || nativeAd == null) {
                return
            }

            view.setAdSource(this)
            view.isSaveEnabled = false
            view.isSaveFromParentEnabled = false

            // A null adSource takes the same branch as ADMOB.
            if (adSource == null || adSource == AdSource.ADMOB) {
                view.g(this)
            } else {
                view.f(view, this)
            }

            view.b(this)

            // The non-null assertion throws if the layout has no native_ad_view. The catch below
            // swallows that error, which can leave the view only partly filled.
            val adView = view.findViewById<com.google.android.gms.ads.nativead.NativeAdView>(R.id.native_ad_view)!!
            // Each asset view is registered with the platform view before setNativeAd is called at
            // the end. The store and the advertiser are registered on the same view.
            adView.mediaView = view.j
            adView.headlineView = view.b
            adView.bodyView = view.g
            adView.callToActionView = view.i
            adView.iconView = view.h
            adView.priceView = view.e
            adView.starRatingView = view.f
            adView.storeView = view.d
            adView.advertiserView = view.d

            nativeAd?.let { ad ->
                view.b?.text = ad.headline

                ad.mediaContent?.let { media ->
                    view.j?.setMediaContent(media)
                }

                // A missing body, call to action, price or rating hides its view with INVISIBLE,
                // which keeps its space in the layout, while a missing icon uses GONE.
                if (ad.body == null) {
                    view.g?.visibility = View.INVISIBLE
                } else {
                    view.g?.visibility = View.VISIBLE
                    view.g?.text = ad.body
                }

                if (ad.callToAction == null) {
                    view.i?.visibility = View.INVISIBLE
                } else {
                    view.i?.visibility = View.VISIBLE
                    view.i?.text = ad.callToAction
                }

                if (ad.icon == null) {
                    view.h?.visibility = View.GONE
                } else {
                    view.h?.setImageDrawable(ad.icon?.drawable)
                    view.h?.visibility = View.VISIBLE
                }

                if (ad.price == null) {
                    view.e?.visibility = View.INVISIBLE
                } else {
                    view.e?.visibility = View.VISIBLE
                    view.e?.text = ad.price
                }

                when {
                    // The store name wins over the advertiser when both exist; the shared view is
                    // hidden only if neither exists.
                    ad.store != null -> {
                        view.d?.visibility = View.VISIBLE
                        view.d?.text = ad.store
                    }
                    ad.advertiser != null -> {
                        view.d?.text = ad.advertiser
                        view.d?.visibility = View.VISIBLE
                    }
                    else -> {
                        view.d?.visibility = View.INVISIBLE
                    }
                }

                if (ad.starRating == null) {
                    view.f?.visibility = View.INVISIBLE
                } else {
                    // starRating is a Double and is narrowed to the Float that the rating view
                    // takes.
                    view.f?.rating = ad.starRating!!.toFloat()
                    view.f?.visibility = View.VISIBLE
                }
                // setNativeAd comes after all assets are filled and registered.
                adView.setNativeAd(ad)
            }
        } catch (e: Exception) {
            // Any failure is only printed, and populate returns normally.
            e.printStackTrace()
        }
    }
}
