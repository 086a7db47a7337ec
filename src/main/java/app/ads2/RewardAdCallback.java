/*
 * Reward ad listener that runs onDone on both success and failure, skipping a null action. It then
 * logs the outcome, including the error text on failure.
 */
package app.ads2;

import android.util.Log;

import app.ads.admob.AdmobRewardAd;
import app.ads.listeners.AdErrorListener;

public final class RewardAdCallback implements AdErrorListener {
    public final Runnable onDone;

    public RewardAdCallback(Runnable onDone) {
        this.onDone = onDone;
    }

    @Override
    public void onLoaded(AdmobRewardAd mRewardedAd) {
        if (onDone != null) onDone.run();
        Log.d("TAG::", "reward ads onAdLoaded: ");
    }

    @Override
    public void onFailed(String error) {
        if (onDone != null) onDone.run();
        Log.d("TAG::", "reward ads onAdFailedToLoad : " + error);
    }
}
