package app.ads

import android.util.Log
import android.view.View
import ads.NativeAdTracker
import analytics.AnalyticsBuilder

/**
 * - Xử lý sự kiện click đóng quảng cáo native, cập nhật UI native cho phép ẩn quảng, ẩn media view.
 */

class CloseAdClickListener(
    val adView: com.veltelix.ads.NativeAdView,
    val hideMediaView: Boolean,
    val dismissAd: Boolean
) : View.OnClickListener {

    /**
     * Order: media hidden, tracking stopped before the view goes, ad destroyed, then close button
     * and label hidden.
     */
    override fun onClick(v: View) {
        val context = adView.getContext()
        Log.e("TAG::", "click_close_native_ad")
        AnalyticsBuilder(context).logEvent(null, "click_close_native_ad")
        if (hideMediaView && adView.mediaView != null) {
            adView.mediaView!!.setVisibility(View.GONE)
        }
        if (dismissAd) {
            if (adView.dismissable != null) {
                (adView.dismissable as NativeAdTracker).stopTracking()
            }
            adView.setVisibility(View.GONE)
        }
        // Destroyed even when dismissAd is false, so the view can stay on screen without its ad.
        adView.destroyAd()

        if (adView.closeButton != null) {
            adView.closeButton!!.setVisibility(View.GONE)
        }
        adView.adLabel.setVisibility(View.GONE)
    }
}
