/*
 * Wraps a reward ad listener for one cache key. A loaded ad goes into owner.adCache before the
 * delegate is told, and the key leaves owner.loadingKeys after either outcome. On failure nothing
 * is cached and the delegate hears first.
 */
package app.ads2;

import app.ads.admob.AdmobRewardAd;
import app.ads.listeners.AdErrorListener;

public final class RewardCacheCallback implements AdErrorListener {
        public final RewardedAdLoader owner;
        public final String key;
        public final AdErrorListener delegate;

        public RewardCacheCallback(RewardedAdLoader owner, String key, RewardAdCallback callback) {
            this.owner = owner;
            this.key = key;
            this.delegate = callback;
        }

        @Override
        public void onLoaded(AdmobRewardAd mRewardedAd) {
            owner.adCache.put(key, mRewardedAd);
            owner.loadingKeys.remove(key);
            if (delegate != null) delegate.onLoaded(mRewardedAd);
        }

        @Override
        public void onFailed(String error) {
            if (delegate != null) delegate.onFailed(error);
            owner.loadingKeys.remove(key);
        }
    }
