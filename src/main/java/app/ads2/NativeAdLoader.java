package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.ads.banner.BannerLoader;
import adconfig.AdConfig;
import adconfig.AdConfigs;
import adconfig.AdUnitItem;
import app.ads.listeners.AdListener;

public final class NativeAdLoader implements AdListener {
        public final AdListener delegate;
        public final Activity activity;
        public final List items;
        public final AdUnitItem item;
        public final BannerLoader helper;
        public final String placement;
        public final String adUnitId;
        public final ViewGroup container;

        public NativeAdLoader(AdListener delegate,
                       Activity activity, List items,
                       AdUnitItem item, BannerLoader helper,
                       String placement, String adUnitId,
                       ViewGroup container) {
            this.delegate = delegate;
            this.activity = activity;
            this.items = items;
            this.item = item;
            this.helper = helper;
            this.placement = placement;
            this.adUnitId = adUnitId;
            this.container = container;
        }

        /**
         * Reads the retry limit from the loaded config; a missing config or configs counts as 0.
         */
        @Override
        public void loadAd() {
            Activity a = this.activity;
            // The cast throws ClassCastException unless the activity is an AppCompatActivity,
            // before any config is read.
            AppCompatActivity activity = (AppCompatActivity) a;
            AdConfig adConfig = AdConfigLoader.getInstance(this.activity).getDataClass();
            AdConfigs config = adConfig != null ? adConfig.configs : null;

            int maxRetries = config != null ? config.limit : 0;

            // With a positive limit, loading goes to NativeAdLoadTask with that limit. Otherwise
            // this unit is dropped and the remaining items go to loadBanner.
            if (maxRetries > 0) {
                if (activity != null) {
                    com.bumptech.glide.c_2.J(androidx.camera.extensions.internal.sessionprocessor.d_2.D(activity),
                            null, 0,
                            new NativeAdLoadTask(maxRetries,
                                    items, item, helper, this.activity,
                                    placement, adUnitId, container,
                                    delegate, null), 3);
                }

            } else {
                // Removes from the caller's list itself, so the drop persists after this call.
                items.remove(item);
                helper.loadBanner(this.activity, placement, adUnitId, items, container, delegate);
            }
        }

        @Override
        public void onClick(View view) {
            if (delegate!=null) {
                delegate.onClick(view);
            }
        }
    }
