// Stand-in for the Google Mobile Ads SDK's RewardedAd: load answers through the
// RewardedAdLoadCallback on the main Looper (see StubAdNetwork). The app never shows one, so
// there is no show().
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StubAdNetwork;

public class RewardedAd {

    private final String adUnitId;
    private final ResponseInfo responseInfo;
    @Nullable
    private OnPaidEventListener onPaidEventListener;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        responseInfo = StubAdNetwork.responseInfo(adUnitId);
    }

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest request,
            @NonNull RewardedAdLoadCallback loadCallback) {
        StubAdNetwork.post(() -> {
            LoadAdError error = StubAdNetwork.loadError(adUnitId);
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    @NonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @NonNull
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Nullable
    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }
}
