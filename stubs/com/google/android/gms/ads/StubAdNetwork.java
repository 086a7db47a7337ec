// Stand-in for the Google Mobile Ads SDK's ad server: not part of the SDK's API. It decides what a
// load answers and runs the SDK's callbacks on the main Looper, as the SDK does.
//
// TEST SWITCH: a test sets StubAdNetwork.noFill = true (and back to false when it ends) to make
// every load fail with ERROR_CODE_NO_FILL (3), so the app's waterfall, retry and fallback paths
// run. Nothing else sets it. An empty ad unit id fails with ERROR_CODE_INVALID_REQUEST (1).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.function.Supplier;

public final class StubAdNetwork {

    public static final String TAG = "StubAdNetwork";

    /** When true, every ad load fails with no fill. Set only by a test. */
    public static volatile boolean noFill = false;

    private StubAdNetwork() {
    }

    /** Runs the action on the main Looper, after the current message, like the SDK's callbacks. */
    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** The error a load of this unit answers, or null when it fills. */
    @Nullable
    public static LoadAdError loadError(@Nullable String adUnitId) {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            Log.d(TAG, "load failed: invalid ad unit id");
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID.",
                    MobileAds.ERROR_DOMAIN, null, null);
        }
        if (noFill) {
            Log.d(TAG, "load failed: no fill for " + adUnitId);
            return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN,
                    null, responseInfo(adUnitId));
        }
        Log.d(TAG, "load filled: " + adUnitId);
        return null;
    }

    public static ResponseInfo responseInfo(String adUnitId) {
        return new ResponseInfo("stub-" + Integer.toHexString(adUnitId.hashCode()),
                "com.google.ads.mediation.admob.AdMobAdapter");
    }

    /** The value a stand-in impression earns: nothing, in USD, of unknown precision. */
    public static AdValue impressionValue() {
        return new AdValue(AdValue.PrecisionType.UNKNOWN, "USD", 0L);
    }

    /**
     * Shows a full-screen ad: posts onAdShowedFullScreenContent, onAdImpression and the paid
     * event, then posts onAdDismissedFullScreenContent. The callbacks are read when they run, so
     * a callback set right after show() is still called. An ad shows once; a second show fails
     * with ERROR_CODE_AD_REUSED.
     */
    public static void showFullScreen(String adUnitId, boolean alreadyShown,
            Supplier<FullScreenContentCallback> callback, Supplier<OnPaidEventListener> paidListener) {
        post(() -> {
            FullScreenContentCallback shown = callback.get();
            if (alreadyShown) {
                Log.d(TAG, "show failed, already shown: " + adUnitId);
                if (shown != null) {
                    shown.onAdFailedToShowFullScreenContent(new AdError(
                            FullScreenContentCallback.ERROR_CODE_AD_REUSED,
                            "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
                }
                return;
            }
            Log.d(TAG, "show: " + adUnitId);
            if (shown != null) {
                shown.onAdShowedFullScreenContent();
                shown.onAdImpression();
            }
            OnPaidEventListener paid = paidListener.get();
            if (paid != null) {
                paid.onPaidEvent(impressionValue());
            }
            post(() -> {
                Log.d(TAG, "dismiss: " + adUnitId);
                FullScreenContentCallback dismissed = callback.get();
                if (dismissed != null) {
                    dismissed.onAdDismissedFullScreenContent();
                }
            });
        });
    }
}
