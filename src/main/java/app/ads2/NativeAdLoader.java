/*
 * Ad listener for one ad unit item in a list of candidates. Load, failure and click events go to
 * the delegate only when it is non-null, so a null delegate silences them. onRetry chooses between
 * a delayed reload through a coroutine and an immediate fallback to the helper's loadBanner with
 * the rest of the list. Either way it passes along the placement, ad unit id, container and
 * delegate.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.banner.BannerLoader;
import adconfig.AdConfig;
import adconfig.AdConfigs;
import adconfig.AdUnitItem;
import listeners.AdListener;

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

        @Override
        public void onAdLoaded(View adView) {
            if (delegate!=null) {
                delegate.onAdLoaded(adView);
            }
        }

        @Override
        public void onAdFailed() {
            if (delegate!=null) {
                delegate.onAdFailed();
            }
        }

        /**
         * Reads the waterfall delay (ms) from the loaded config; a missing config or configs counts as 0.
         */
        @Override
        public void onRetry() {
            Activity a = this.activity;
            // Precondition: the activity must be an AppCompatActivity, or this cast throws
            // ClassCastException; the cast is what provides its lifecycle scope.
            AppCompatActivity activity = (AppCompatActivity) a;
            AdConfig adConfig = AdConfigLoader.getInstance(this.activity).getConfig();
            AdConfigs config = adConfig != null ? adConfig.getConfigs() : null;

            // The value named maxRetries is the delay itself and becomes NativeAdLoadTask's first
            // argument.
            int maxRetries = config != null ? config.getDelayWaterfallCall() : 0;

            // With a positive delay, NativeAdLoadTask reloads after that delay. Otherwise
            // this unit is dropped and the remaining items go to loadBanner.
            if (maxRetries > 0) {
                // With a null activity the cast gives null and this branch does nothing: no reload
                // is launched and loadBanner is not called.
                if (activity != null) {
                    // Launching in the activity's lifecycle scope ties the task to that lifecycle,
                    // so it is cancelled once the activity is destroyed.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new NativeAdLoadTask(maxRetries,
                                    items, item, helper, this.activity,
                                    placement, adUnitId, container,
                                    delegate, null));
                }

            } else {
                // The item is removed from the shared list in place, so whoever else holds this
                // list sees it gone as well.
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
