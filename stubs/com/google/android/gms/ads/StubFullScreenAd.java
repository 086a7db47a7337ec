// Not an SDK class: what the stand-ins of the SDK's full-screen ads (app open, interstitial,
// rewarded, rewarded interstitial) share: the unit, its response info, the callbacks the app sets,
// the load that answers through the ad's load callback on the main Looper, and the show that runs
// the FullScreenContentCallback in the SDK's order (see StubAdNetwork).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.function.Function;

public abstract class StubFullScreenAd {

    private final String adUnitId;
    private final ResponseInfo responseInfo;
    @Nullable
    private FullScreenContentCallback fullScreenContentCallback;
    @Nullable
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected StubFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        responseInfo = StubAdNetwork.responseInfo(adUnitId);
    }

    protected static <T> void load(String adUnitId, AdLoadCallback<T> loadCallback, Function<String, T> create) {
        StubAdNetwork.post(() -> {
            LoadAdError error = StubAdNetwork.loadError(adUnitId);
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(create.apply(adUnitId));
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
    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    @Nullable
    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    protected void showFullScreen() {
        boolean alreadyShown = shown;
        shown = true;
        StubAdNetwork.showFullScreen(adUnitId, alreadyShown, () -> fullScreenContentCallback,
                () -> onPaidEventListener);
    }
}
