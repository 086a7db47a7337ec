// Stand-in for AppMetrica's AppMetrica: activate records the call with android.util.Log and sends
// nothing.
package io.appmetrica.analytics;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

public final class AppMetrica {

    private AppMetrica() {
    }

    public static void activate(@NonNull Context context, @NonNull AppMetricaConfig config) {
        Log.d("StubAppMetrica", "activate " + config.apiKey);
    }
}
