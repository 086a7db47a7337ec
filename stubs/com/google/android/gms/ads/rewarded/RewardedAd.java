// Stand-in for the Google Mobile Ads SDK's RewardedAd: load answers through the
// RewardedAdLoadCallback on the main Looper (see StubAdNetwork). The app never shows one, so
// there is no show().
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubFullScreenAd;

public class RewardedAd extends StubFullScreenAd {

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest request,
            @NonNull RewardedAdLoadCallback loadCallback) {
        load(adUnitId, loadCallback, RewardedAd::new);
    }
}
