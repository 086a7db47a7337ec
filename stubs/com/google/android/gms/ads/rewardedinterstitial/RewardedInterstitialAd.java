// Stand-in for the Google Mobile Ads SDK's RewardedInterstitialAd: load answers through the
// RewardedInterstitialAdLoadCallback on the main Looper (see StubAdNetwork). The app never shows
// one, so there is no show().
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubFullScreenAd;

public class RewardedInterstitialAd extends StubFullScreenAd {

    private RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest request,
            @NonNull RewardedInterstitialAdLoadCallback loadCallback) {
        load(adUnitId, loadCallback, RewardedInterstitialAd::new);
    }
}
