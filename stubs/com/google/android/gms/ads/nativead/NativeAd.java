// Stand-in for the Google Mobile Ads SDK's NativeAd: its assets are plain values made from the ad
// unit id ("Ad: <unit>" headline, a body, "Open", a coloured icon and main image), nothing
// fetched. NativeAdView.setNativeAd reports its impression and paid event.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StubAdNetwork;

import java.util.Collections;
import java.util.List;

public class NativeAd {

    private final String adUnitId;
    private final AdListener adListener;
    private final ResponseInfo responseInfo;
    private final Image icon;
    private final MediaContent mediaContent;
    @Nullable
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionRecorded;
    private boolean destroyed;

    /** Made by the stand-in AdLoader when a load fills. */
    public NativeAd(@NonNull Context context, @NonNull String adUnitId, @NonNull AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        responseInfo = StubAdNetwork.responseInfo(adUnitId);
        int hue = Math.abs(adUnitId.hashCode()) % 360;
        icon = new ColourImage(Color.HSVToColor(new float[] {hue, 0.5f, 0.9f}));
        mediaContent = new StillMediaContent(new ColorDrawable(Color.HSVToColor(new float[] {hue, 0.3f, 0.8f})));
    }

    @Nullable
    public String getHeadline() {
        return "Ad: " + adUnitId;
    }

    @Nullable
    public String getBody() {
        return "Stand-in native ad for " + adUnitId;
    }

    @Nullable
    public String getCallToAction() {
        return "Open";
    }

    @Nullable
    public Image getIcon() {
        return icon;
    }

    @NonNull
    public List<Image> getImages() {
        return Collections.singletonList(new ColourImage(mediaContent.getMainImage()));
    }

    @Nullable
    public String getAdvertiser() {
        return "Stand-in advertiser";
    }

    @Nullable
    public String getPrice() {
        return null;
    }

    @Nullable
    public String getStore() {
        return null;
    }

    @Nullable
    public Double getStarRating() {
        return null;
    }

    @Nullable
    public MediaContent getMediaContent() {
        return mediaContent;
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @NonNull
    public Bundle getExtras() {
        return new Bundle();
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void destroy() {
        // Only blocks a later impression; the ad stays usable here, while the SDK's destroy ends
        // the ad object and no further calls should be made on it.
        destroyed = true;
    }

    /** Called when a NativeAdView takes this ad: the impression is reported once, posted. */
    void onRegistered() {
        if (impressionRecorded || destroyed) {
            return;
        }
        impressionRecorded = true;
        // The impression is posted as soon as a NativeAdView registers the ad, whether or not that
        // view ever appears on screen; the SDK reports it only once the ad view is visible.
        StubAdNetwork.post(() -> {
            Log.d(StubAdNetwork.TAG, "native impression: " + adUnitId);
            adListener.onAdImpression();
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(StubAdNetwork.impressionValue());
            }
        });
    }

    void onClicked() {
        Log.d(StubAdNetwork.TAG, "native click: " + adUnitId);
        adListener.onAdClicked();
        adListener.onAdOpened();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }

    public abstract static class Image {
        @Nullable
        public abstract Drawable getDrawable();

        @Nullable
        public abstract Uri getUri();

        public abstract double getScale();
    }

    private static final class ColourImage extends Image {
        private final Drawable drawable;

        ColourImage(int colour) {
            this(new ColorDrawable(colour));
        }

        ColourImage(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public Uri getUri() {
            return null;
        }

        @Override
        public double getScale() {
            return 1.0;
        }
    }

    private static final class StillMediaContent implements MediaContent {
        private Drawable mainImage;

        StillMediaContent(Drawable mainImage) {
            this.mainImage = mainImage;
        }

        @Override
        public float getAspectRatio() {
            // Always 16:9, whatever the NativeAdOptions asked for, while the SDK gives the media's
            // own ratio.
            return 16f / 9f;
        }

        @Override
        public float getDuration() {
            return 0f;
        }

        @Override
        public float getCurrentTime() {
            return 0f;
        }

        @Override
        public boolean hasVideoContent() {
            return false;
        }

        @Override
        public Drawable getMainImage() {
            return mainImage;
        }

        @Override
        public void setMainImage(@Nullable Drawable drawable) {
            mainImage = drawable;
        }
    }
}
