/*
 * Lazily created singleton that holds two CompleteResultListener objects and follows foreground
 * changes by driving the shared PeriodicTimer. Entering the foreground calls PeriodicTimer.start;
 * leaving it removes the pending tick callback and clears the handler.
 */
package ads2;

import android.os.Handler;

import common.CompleteResultListener;

public final class TimerController implements ForegroundListener {
    public static TimerController instance;
    public final Object fastCache;
    public final Object slowCache;
    public float alpha = 0.0f;
    public Object cachedValue;
    public Object listener;

    public TimerController(CompleteResultListener completeResultListener, CompleteResultListener completeResultListener2) {
        this.fastCache = completeResultListener;
        this.slowCache = completeResultListener2;
    }

    public static TimerController getInstance() {
        if (instance == null) {
            CompleteResultListener completeResultListener = new CompleteResultListener(18);
            CompleteResultListener completeResultListener2 = new CompleteResultListener(15);
            // The argument order is swapped: the listener built with 15 becomes fastCache and the
            // one built with 18 becomes slowCache.
            instance = new TimerController(completeResultListener2, completeResultListener);
        }
        return instance;
    }

    @Override // ads2.ForegroundListener
    public final void onForegroundChanged(boolean foreground) {
        if (foreground) {
            PeriodicTimer periodicTimer = PeriodicTimer.instance;
            periodicTimer.getClass();
            PeriodicTimer.start();
            return;
        }
        PeriodicTimer periodicTimer2 = PeriodicTimer.instance;
        periodicTimer2.getClass();
        Handler handler = PeriodicTimer.handler;
        // A null handler means the timer is already stopped, so a repeated background call does
        // nothing.
        if (handler != null) {
            handler.removeCallbacks(PeriodicTimer.tickRunnable);
            PeriodicTimer.handler = null;
        }
    }
}
