/*
 * Drives a per-second countdown on a fullscreen native ad and hands off to the fragment when it
 * ends. While the fragment is not detached, each tick writes the whole seconds left into the ad's
 * tvCountDown view and keeps its imageClose view invisible. A missing binding, ad view or child
 * view is skipped. On finish, closeButtonDelay is checked before reloadDelay to pick the
 * fragment's next step.
 */
package app.ads2;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.veltelix.ads.NativeAdView;
import com.evnelia.sketch.ardrawing.paint.cartoon.R;

public final class AdCountDownTimer extends CountDownTimer {
    public final FullscreenNativeFragment fragment;
    public final int closeButtonDelay;
    public final int reloadDelay;

    public AdCountDownTimer(FullscreenNativeFragment fragment, int closeButtonDelay, int reloadDelay, long totalTime) {
        super(totalTime, 1000); // 1 second interval
        this.fragment = fragment;
        this.closeButtonDelay = closeButtonDelay;
        this.reloadDelay = reloadDelay;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!fragment.isDetached()) {
            // Update TextView and image visibility on each tick
            if (fragment.getBinding() != null) {
                View adView = (NativeAdView) fragment.getBinding().nativeAd;
                if (adView != null) {
                    TextView timeTv = adView.findViewById(R.id.tvCountDown);
                    if (timeTv != null) {
                        timeTv.setVisibility(View.VISIBLE);
                        // Integer division truncates, so 4,999 ms left is shown as 4.
                        String chainedCall = String.valueOf(millisUntilFinished / 1000);

                        timeTv.setText(chainedCall);
                    }
                }
            }

            if (fragment.getBinding() != null) {
                View adView = (NativeAdView) fragment.getBinding().nativeAd;
                if (adView != null) {
                    View imageView = adView.findViewById(R.id.imageClose);
                    if (imageView != null) {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onFinish() {
        if (!fragment.isDetached()) {
            // A negative delay switches that stage off. When both delays are 0 or more, only
            // startRemainingCountdown runs. When both are negative, the timer ends without calling
            // the fragment.
            if (closeButtonDelay > -1) {
                fragment.startRemainingCountdown();
            } else if (reloadDelay > -1) {
                fragment.delayShowCloseButton();
            }
        }
    }
}
