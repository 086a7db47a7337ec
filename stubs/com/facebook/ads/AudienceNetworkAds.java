// Stand-in for Meta Audience Network's AudienceNetworkAds: initialize records the call with
// android.util.Log and contacts nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {

    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
        Log.d("StubAudienceNetwork", "AudienceNetworkAds.initialize");
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
