// Stands for com.veltelix.ads.NativeAdView, the in-house ad library's native ad container (not
// published): a FrameLayout that inflates the native ad layout into itself and keeps the asset
// views the app's native ad classes fill (b headline, d store/advertiser, e price, f rating,
// g body, h icon, i call to action, j media), the close button, the "Ad" label and the config the
// ad layer hands it.
package com.veltelix.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evnelia.sketch.ardrawing.paint.cartoon.R;
import com.google.android.gms.ads.nativead.MediaView;

import adconfig.AdItem;
import adconfig.NativeConfigCtr;
import adkit.Dismissable;
import app.ads.listener.SizeListener;

public class NativeAdView extends FrameLayout {

    public TextView b;
    public TextView d;
    public TextView e;
    public RatingBar f;
    public TextView g;
    public ImageView h;
    public TextView i;
    public MediaView j;

    @Nullable public View closeButton;
    public View adLabel;
    @Nullable public Dismissable dismissable;
    /** The layout inflated for an ad; a screen may hand its own. */
    public int layoutRes = R.layout.ads_native_admob;

    @Nullable private Object adSource;
    @Nullable private AdItem adItem;
    @Nullable private AdItem backupAdItem;
    private boolean nativePrimaryKeyLoaded;
    @Nullable private NativeConfigCtr nativeManagementCtr;
    @Nullable private NativeConfigCtr nativeBackupManagementCtr;
    @Nullable private SizeListener closeButtonReadyListener;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A layout may name the ad layout to inflate (app:nativeAdLayout).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NativeAdView);
        layoutRes = a.getResourceId(R.styleable.NativeAdView_nativeAdLayout, layoutRes);
        a.recycle();
    }

    /** The template (layout) the ad is inflated with. */
    public void setAdmobTemplateType(int templateLayout) {
        layoutRes = templateLayout;
    }

    /** The ad object shown here. */
    public void setAdSource(@Nullable Object ad) {
        adSource = ad;
    }

    @Nullable
    public Object getAdSource() {
        return adSource;
    }

    /** Inflates the AdMob layout and takes its asset views. */
    public void g(Object ad) {
        inflateAd();
    }

    /** Inflates the layout for another network's ad into [view]. */
    public void f(NativeAdView view, Object ad) {
        view.inflateAd();
    }

    /** Shows the container once the ad is bound. */
    public void b(Object ad) {
        setVisibility(VISIBLE);
        if (closeButton != null && closeButtonReadyListener != null) {
            closeButtonReadyListener.applyCloseSize(closeButton.getWidth(), closeButton.getHeight());
        }
    }

    private void inflateAd() {
        removeAllViews();
        View root = LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        b = root.findViewById(R.id.ad_headline);
        d = root.findViewById(R.id.ad_store);
        e = root.findViewById(R.id.ad_price);
        f = root.findViewById(R.id.ad_stars);
        g = root.findViewById(R.id.ad_body);
        h = root.findViewById(R.id.ad_app_icon);
        i = root.findViewById(R.id.ad_call_to_action);
        j = root.findViewById(R.id.ad_media);
        closeButton = root.findViewById(R.id.ad_close);
        adLabel = root.findViewById(R.id.ad_label);
    }

    @Nullable
    public MediaView getMediaView() {
        return j;
    }

    /** Drops the ad and its views. */
    public void destroyAd() {
        adSource = null;
        removeAllViews();
        if (adLabel == null) {
            adLabel = new View(getContext());
        }
    }

    public void setOnClickButtonCloseListener(@Nullable Dismissable listener) {
        dismissable = listener;
    }

    public void setOnCloseButtonReadyListener(@Nullable SizeListener listener) {
        closeButtonReadyListener = listener;
    }

    public void setAdItem(@Nullable AdItem item) {
        adItem = item;
    }

    @Nullable
    public AdItem getAdItem() {
        return adItem;
    }

    public void setBackupAdItem(@Nullable AdItem item) {
        backupAdItem = item;
    }

    public void setNativePrimaryKeyLoaded(boolean loaded) {
        nativePrimaryKeyLoaded = loaded;
    }

    public void setNativeManagementCtr(@Nullable NativeConfigCtr ctr) {
        nativeManagementCtr = ctr;
    }

    public void setNativeBackupManagementCtr(@Nullable NativeConfigCtr ctr) {
        nativeBackupManagementCtr = ctr;
    }
}
