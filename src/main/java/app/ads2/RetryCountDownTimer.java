/*
 * One-shot timer that calls the fragment's showCloseButtons once millisInFuture has elapsed,
 * unless the fragment is detached by then. Ticks do nothing, so the one-second interval has no
 * visible effect.
 */
package app.ads2;

import android.os.CountDownTimer;
import android.util.Log;

public final class RetryCountDownTimer extends CountDownTimer {


    public final int mode;

    public RetryCountDownTimer(FullscreenNativeFragment fragment, long millisInFuture, int mode) {
        super(millisInFuture, 1000); // 1 second interval

        this.mode = mode;
        this.fragment = fragment;
    }

    public final FullscreenNativeFragment fragment;


    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Both branches show the close buttons; mode 0 only adds a debug log line first.
        switch (mode) {
            case 0:
                if (!fragment.isDetached()) {
                    Log.d("FSN_SHOW_CLOSE_BUTTON::", "delayToShowCloseButtonReload: showCloseButtonV2()");
                    fragment.showCloseButtons();
                }
                break;
            default:
                if (!fragment.isDetached()) {
                    fragment.showCloseButtons();
                }
                break;
        }
    }
}
