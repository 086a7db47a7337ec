// Stand-in for the Google Mobile Ads SDK's InterstitialAd: load answers through the
// InterstitialAdLoadCallback on the main Looper (see StubAdNetwork); show runs the
// FullScreenContentCallback in the SDK's order.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubFullScreenAd;

public class InterstitialAd extends StubFullScreenAd {

    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest request,
            @NonNull InterstitialAdLoadCallback loadCallback) {
        load(adUnitId, loadCallback, InterstitialAd::new);
    }

    public void setImmersiveMode(boolean immersiveModeEnabled) {
    }

    public void show(@NonNull Activity activity) {
        showFullScreen();
    }
}
