// Stand-in for the Google Mobile Ads SDK's NativeAdView: a FrameLayout that holds the asset views
// the app assigns. setNativeAd registers the ad: a click on the call-to-action view is reported
// as an ad click, and the impression is reported once.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NativeAdView extends FrameLayout {

    @Nullable private View headlineView;
    @Nullable private View bodyView;
    @Nullable private View callToActionView;
    @Nullable private View iconView;
    @Nullable private View priceView;
    @Nullable private View starRatingView;
    @Nullable private View storeView;
    @Nullable private View advertiserView;
    @Nullable private View imageView;
    @Nullable private MediaView mediaView;
    @Nullable private NativeAd nativeAd;

    public NativeAdView(@NonNull Context context) {
        super(context);
    }

    public NativeAdView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(@Nullable View view) { headlineView = view; }

    @Nullable public View getBodyView() { return bodyView; }
    public void setBodyView(@Nullable View view) { bodyView = view; }

    @Nullable public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(@Nullable View view) { callToActionView = view; }

    @Nullable public View getIconView() { return iconView; }
    public void setIconView(@Nullable View view) { iconView = view; }

    @Nullable public View getPriceView() { return priceView; }
    public void setPriceView(@Nullable View view) { priceView = view; }

    @Nullable public View getStarRatingView() { return starRatingView; }
    public void setStarRatingView(@Nullable View view) { starRatingView = view; }

    @Nullable public View getStoreView() { return storeView; }
    public void setStoreView(@Nullable View view) { storeView = view; }

    @Nullable public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(@Nullable View view) { advertiserView = view; }

    @Nullable public View getImageView() { return imageView; }
    public void setImageView(@Nullable View view) { imageView = view; }

    @Nullable public MediaView getMediaView() { return mediaView; }
    public void setMediaView(@Nullable MediaView view) { mediaView = view; }

    public void setNativeAd(@NonNull NativeAd ad) {
        nativeAd = ad;
        // Only the call-to-action view reports clicks here; the SDK counts a click on any assigned
        // asset view as an ad click.
        if (callToActionView != null) {
            callToActionView.setOnClickListener(view -> ad.onClicked());
        }
        ad.onRegistered();
    }

    public void destroy() {
        if (callToActionView != null) {
            callToActionView.setOnClickListener(null);
        }
        nativeAd = null;
    }
}
