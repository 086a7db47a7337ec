// Stand-in for Firebase Analytics' FirebaseAnalytics: logEvent and the user settings record the
// call with android.util.Log and send nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {

    private static final String TAG = "StubFirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        Log.d(TAG, "logEvent " + name + " " + params);
    }

    public void setUserProperty(@NonNull String name, @Nullable String value) {
        Log.d(TAG, "setUserProperty " + name + "=" + value);
    }

    public void setUserId(@Nullable String id) {
        Log.d(TAG, "setUserId " + id);
    }

    /**
     * Not stored, so later logEvent calls log alike either way, whereas the SDK stops collecting
     * when this is false.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.d(TAG, "setAnalyticsCollectionEnabled " + enabled);
    }
}
