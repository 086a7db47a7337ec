/*
 * Tracks whether the app is in the foreground from activity start and stop callbacks, keeping the
 * last known state in inForeground. A start means foreground; a stop asks ActivityManager for the
 * process importance and also consults shouldTreatAsForeground. On each real change, and only when
 * trackingEnabled is set, it calls its own onForegroundChanged hook first and then the optional
 * listener.
 */
package ads2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public boolean inForeground;
    public ForegroundListener foregroundListener;
    public boolean trackingEnabled;

    public void onForegroundChanged(boolean z) {
    }

    /**
     * Subclasses can return true to keep a stopped state counted as foreground.
     */
    public boolean shouldTreatAsForeground() {
        return false;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (this.inForeground) {
            return;
        }
        // The state updates even while tracking is disabled, so enabling tracking later does not
        // replay a missed change.
        this.inForeground = true;
        if (this.trackingEnabled) {
            onForegroundChanged(true);
            ForegroundListener foregroundListener = this.foregroundListener;
            if (foregroundListener != null) {
                foregroundListener.onForegroundChanged(true);
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        // Importance 100 is IMPORTANCE_FOREGROUND. Any other value counts as background unless
        // shouldTreatAsForeground returns true.
        boolean z = runningAppProcessInfo.importance == 100 || shouldTreatAsForeground();
        if (this.inForeground == z) {
            return;
        }
        this.inForeground = z;
        if (this.trackingEnabled) {
            onForegroundChanged(z);
            ForegroundListener foregroundListener = this.foregroundListener;
            if (foregroundListener != null) {
                foregroundListener.onForegroundChanged(z);
            }
        }
    }
}
