// Stand-in for IronSource's IronSource: onPause/onResume record the call with android.util.Log.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public abstract class IronSource {

    private IronSource() {
    }

    public static void onPause(Activity activity) {
        Log.d("StubIronSource", "onPause " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.d("StubIronSource", "onResume " + activity.getClass().getSimpleName());
    }
}
