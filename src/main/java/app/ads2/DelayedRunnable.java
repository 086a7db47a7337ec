/*
 * Posts itself to the main thread for delayMillis at construction. The executed flag lets the
 * action run at most once, and a direct run call first cancels the pending post.
 */
package app.ads2;

import android.os.Handler;
import android.os.Looper;

public final class DelayedRunnable implements Runnable {
    public final Handler handler;
    public final Runnable action;
    public boolean executed = false;

    public DelayedRunnable(CombinedRunnableTask action, long delayMillis) {
        this.action = action;
        this.handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        if (!executed) {
            executed = true;
            handler.removeCallbacks(this);
            if (action != null) action.run();
        }
    }
}
