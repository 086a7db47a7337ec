/*
 * Wraps an ad load callback for one cache key. A loaded unit is put in owner.loadedAds before the
 * delegate hears of it. The key is removed from owner.loadingKeys on success and failure alike,
 * with the delegate notified first on failure.
 */
package app.ads2;

import app.ads.admob.AdUnit;
import app.ads.listeners.AdLoadCallback;

public final class CacheLoadCallback implements AdLoadCallback {
    public final RewardedInterstitialLoader owner;
    public final String key;
    public final AdLoadCallback delegate;

    public CacheLoadCallback(RewardedInterstitialLoader owner, String key, RunnableLoadCallback callback) {
        this.owner = owner;
        this.key = key;
        this.delegate = callback;
    }

    @Override
    public void onLoaded(AdUnit unit) {
        owner.loadedAds.put(key, unit);
        owner.loadingKeys.remove(key);
        if (delegate != null) delegate.onLoaded(unit);
    }

    @Override
    public void onFailed(String error) {
        if (delegate != null) delegate.onFailed(error);
        owner.loadingKeys.remove(key);
    }
}
