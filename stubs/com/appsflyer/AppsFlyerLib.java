// Stand-in for AppsFlyer's AppsFlyerLib: init, start and logAdRevenue record the call with
// android.util.Log and send nothing.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "StubAppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    @Nullable
    private String devKey;
    private boolean debugLog;

    protected AppsFlyerLib() {
    }

    @NonNull
    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    @NonNull
    public AppsFlyerLib init(@NonNull String key, @Nullable AppsFlyerConversionListener conversionDataListener,
            @NonNull Context context) {
        devKey = key;
        Log.d(TAG, "init " + key);
        return this;
    }

    public void start(@NonNull Context context) {
        start(context, devKey);
    }

    public void start(@NonNull Context context, @Nullable String key) {
        Log.d(TAG, "start " + key);
    }

    /**
     * Only stores the flag, which nothing here reads; the real AppsFlyerLib turns its debug
     * logging on or off with it.
     */
    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void logAdRevenue(@NonNull AFAdRevenueData adRevenueData, @Nullable Map<String, Object> additionalParameters) {
        Log.d(TAG, "logAdRevenue " + adRevenueData + " " + additionalParameters);
    }
}
