/*
 * Lifecycle callbacks for an ad: a state event that returns a boolean, load, show, click, close,
 * expiry, errors, and video progress with duration.
 */
package ads2;

public interface AdListener {
    boolean onAdEvent(String name, Boolean enabled, AdState state);
    void onAdShown(ClickUrl clickUrl);
    void onAdLoaded(ClickUrl clickUrl);
    void onAdError(app.ads.error.ErrorDetail errorDetail, String message);
    void onAdClicked(ClickUrl clickUrl);
    void onAdClosed();
    void onAdExpired();
    void onVideoProgress(String event, Float progress, Float duration);
}
