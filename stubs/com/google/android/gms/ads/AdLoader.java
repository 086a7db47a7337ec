// Stand-in for the Google Mobile Ads SDK's AdLoader (native ads): loadAd answers on the main
// Looper (see StubAdNetwork) with OnNativeAdLoadedListener.onNativeAdLoaded and a NativeAd made
// from the ad unit id, or with AdListener.onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final Context context;
    private final String adUnitId;
    @Nullable
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;
    private int pendingLoads;

    private AdLoader(Builder builder) {
        context = builder.context;
        adUnitId = builder.adUnitId;
        nativeAdLoadedListener = builder.nativeAdLoadedListener;
        adListener = builder.adListener == null ? new AdListener() { } : builder.adListener;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        loadAds(adRequest, 1);
    }

    public void loadAds(@NonNull AdRequest adRequest, int maxNumberOfAds) {
        pendingLoads++;
        StubAdNetwork.post(() -> {
            pendingLoads--;
            LoadAdError error = StubAdNetwork.loadError(adUnitId);
            if (error != null) {
                adListener.onAdFailedToLoad(error);
                return;
            }
            // Delivers exactly max(1, min(n, 5)) ads, e.g. 8 gives 5 and 0 gives 1, where the real
            // loader may deliver fewer than asked.
            for (int index = 0; index < Math.max(1, Math.min(maxNumberOfAds, 5)); index++) {
                if (nativeAdLoadedListener != null) {
                    nativeAdLoadedListener.onNativeAdLoaded(new NativeAd(context, adUnitId, adListener));
                }
            }
        });
    }

    public boolean isLoading() {
        return pendingLoads > 0;
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        @Nullable
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        @Nullable
        private AdListener adListener;

        public Builder(@NonNull Context context, @NonNull String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        @NonNull
        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        @NonNull
        public Builder withAdListener(@NonNull AdListener listener) {
            adListener = listener;
            return this;
        }

        @NonNull
        public Builder withNativeAdOptions(@NonNull NativeAdOptions options) {
            // The options are dropped here, so choices such as the media aspect ratio have no
            // effect, unlike the real Builder.
            return this;
        }

        @NonNull
        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
