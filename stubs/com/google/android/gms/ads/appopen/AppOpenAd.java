// Stand-in for the Google Mobile Ads SDK's AppOpenAd: load answers through the
// AppOpenAdLoadCallback on the main Looper (see StubAdNetwork); show runs the
// FullScreenContentCallback in the SDK's order.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.StubFullScreenAd;

public class AppOpenAd extends StubFullScreenAd {

    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest request,
            @NonNull AppOpenAdLoadCallback loadCallback) {
        load(adUnitId, loadCallback, AppOpenAd::new);
    }

    public void setImmersiveMode(boolean immersiveModeEnabled) {
    }

    public void show(@NonNull Activity activity) {
        showFullScreen();
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
