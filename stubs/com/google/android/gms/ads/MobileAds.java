// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize answers on the main Looper with
// every adapter READY; the request configuration is kept for getRequestConfiguration.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {

    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(@NonNull Context context) {
        initialize(context, null);
    }

    public static void initialize(@NonNull Context context, @Nullable OnInitializationCompleteListener listener) {
        Log.d(StubAdNetwork.TAG, "MobileAds.initialize");
        if (listener == null) {
            return;
        }
        AdapterStatus ready = new AdapterStatus() {
            @NonNull
            @Override
            public State getInitializationState() {
                return State.READY;
            }

            @NonNull
            @Override
            public String getDescription() {
                return "Stand-in adapter, ready";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        // Each call reports one entry, keyed by this class's name, always READY with zero latency,
        // while the SDK reports the state of each adapter it actually starts.
        Map<String, AdapterStatus> statuses = Collections.singletonMap(MobileAds.class.getName(), ready);
        InitializationStatus status = () -> statuses;
        StubAdNetwork.post(() -> listener.onInitializationComplete(status));
    }

    public static void setRequestConfiguration(@NonNull RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    @NonNull
    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
