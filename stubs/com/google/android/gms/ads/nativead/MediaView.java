// Stand-in for the Google Mobile Ads SDK's MediaView: a FrameLayout that shows the main image of
// the MediaContent it is given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MediaView extends FrameLayout {

    private final ImageView imageView;
    @Nullable
    private MediaContent mediaContent;

    public MediaView(@NonNull Context context) {
        this(context, null);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMediaContent(@Nullable MediaContent content) {
        mediaContent = content;
        // Only the content's main image is shown, with no video playback, while the SDK's
        // MediaView also plays a video content.
        imageView.setImageDrawable(content == null ? null : content.getMainImage());
    }

    @Nullable
    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setImageScaleType(@NonNull ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }
}
