// Stand-in for the Google Mobile Ads SDK's AdView: a real FrameLayout. loadAd answers through the
// AdListener on the main Looper (see StubAdNetwork); a filled banner shows a plain "Ad: <unit>"
// view of the ad size, then reports its impression and paid event.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdView extends FrameLayout {

    @Nullable
    private AdSize adSize;
    @Nullable
    private String adUnitId;
    @Nullable
    private AdListener adListener;
    @Nullable
    private OnPaidEventListener onPaidEventListener;
    @Nullable
    private ResponseInfo responseInfo;
    private boolean loading;
    private boolean destroyed;

    public AdView(@NonNull Context context) {
        super(context);
    }

    public AdView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Nullable
    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(@NonNull AdSize size) {
        if (adSize != null) {
            throw new IllegalStateException("The ad size can only be set once on AdView.");
        }
        adSize = size;
    }

    @NonNull
    public String getAdUnitId() {
        return adUnitId == null ? "" : adUnitId;
    }

    public void setAdUnitId(@NonNull String id) {
        if (adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        adUnitId = id;
    }

    @NonNull
    public AdListener getAdListener() {
        return adListener == null ? new AdListener() { } : adListener;
    }

    public void setAdListener(@NonNull AdListener listener) {
        adListener = listener;
    }

    @Nullable
    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(@NonNull AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        String unit = adUnitId;
        loading = true;
        StubAdNetwork.post(() -> {
            loading = false;
            if (destroyed) {
                return;
            }
            LoadAdError error = StubAdNetwork.loadError(unit);
            if (error != null) {
                responseInfo = error.getResponseInfo();
                getAdListener().onAdFailedToLoad(error);
                return;
            }
            responseInfo = StubAdNetwork.responseInfo(unit);
            showCreative(unit);
            getAdListener().onAdLoaded();
            StubAdNetwork.post(() -> {
                if (destroyed) {
                    return;
                }
                getAdListener().onAdImpression();
                if (onPaidEventListener != null) {
                    onPaidEventListener.onPaidEvent(StubAdNetwork.impressionValue());
                }
            });
        });
    }

    private void showCreative(String unit) {
        removeAllViews();
        TextView creative = new TextView(getContext());
        creative.setText("Ad: " + unit);
        creative.setGravity(Gravity.CENTER);
        creative.setTextColor(Color.DKGRAY);
        creative.setBackgroundColor(Color.LTGRAY);
        // A tap here opens no landing page: it only fires onAdClicked and onAdOpened, then
        // onAdClosed on a later main-Looper turn, where the real AdView reports these around the
        // page it opens.
        creative.setOnClickListener(view -> {
            getAdListener().onAdClicked();
            getAdListener().onAdOpened();
            StubAdNetwork.post(() -> getAdListener().onAdClosed());
        });
        addView(creative, new LayoutParams(adSize.getWidthInPixels(getContext()),
                adSize.getHeightInPixels(getContext()), Gravity.CENTER));
    }

    /**
     * pause and resume do nothing here; the real AdView pauses and resumes the ad's extra
     * processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
