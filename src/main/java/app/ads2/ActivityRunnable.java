/*
 * Posts a stored action to an activity's UI thread, wrapped in a CallbackWrapper whose second
 * argument depends on the mode. Mode 0 posts without any checks; any other mode posts only when an
 * action is present and the activity is not finishing.
 */
package app.ads2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.util.CallbackWrapper;

public final class ActivityRunnable implements Runnable {
    public final int mode;
    public final Runnable action;
    public final Activity activity;

    public ActivityRunnable(Activity activity, Runnable action) {
        this.mode = 0;
        this.activity = activity;
        this.action = action;
    }

    public ActivityRunnable(FragmentActivity activity) {
        this.mode = 1;
        this.action = null;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.runOnUiThread(new CallbackWrapper(action, 3));
                break;
            default:
                if (action != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new CallbackWrapper(action, 5));
                }
                break;
        }
    }
}
