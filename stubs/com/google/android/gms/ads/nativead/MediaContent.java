// Stand-in for the Google Mobile Ads SDK's MediaContent: a native ad's main image or video.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface MediaContent {
    float getAspectRatio();

    float getDuration();

    float getCurrentTime();

    boolean hasVideoContent();

    @Nullable
    Drawable getMainImage();

    void setMainImage(@Nullable Drawable drawable);
}
