/*
 * Load callback for one item of a list of ad unit candidates. Success is forwarded to the delegate
 * when it is non-null. Failure drops the item and asks the manager to load again for the same
 * activity and placement with the remaining items.
 */
package app.ads2;

import android.app.Activity;

import java.util.List;

import app.ads.admob.AdUnit;
import adconfig.AdUnitItem;
import app.ads.listeners.AdLoadCallback;

public final class ListRemovingCallback implements AdLoadCallback {
        public final AdLoadCallback delegate;
        public final List items;
        public final AdUnitItem item;
        public final RewardedInterstitialLoader manager;
        public final Activity activity;
        public final String placement;

        public ListRemovingCallback(AdLoadCallback d, List l, AdUnitItem i, RewardedInterstitialLoader m, Activity a, String p) {
            this.delegate = d;
            this.items = l;
            this.item = i;
            this.manager = m;
            this.activity = a;
            this.placement = p;
        }

        @Override
        public void onLoaded(AdUnit unit) {
            if (delegate != null) delegate.onLoaded(unit);
        }

        @Override
        public void onFailed(String message) {
            // drop the failed unit and try the remaining ones
            items.remove(item);
            manager.loadRewardedInterstitial(activity, placement, items, delegate);
        }
    }
