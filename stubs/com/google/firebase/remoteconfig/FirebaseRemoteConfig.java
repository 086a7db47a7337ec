// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: fetch reads the parameters from the
// stand-in server's JSON file (see StubRemoteConfigServer), activate makes the fetched values the
// active ones, and the getters read active values, then defaults, then the static defaults, as
// the SDK does. Tasks are play-services-tasks Tasks, so listeners run on the main thread. Values
// live in memory only; the minimum fetch interval is kept but does not throttle.
package com.google.firebase.remoteconfig;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    public static final String TAG = "FirebaseRemoteConfig";

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final byte[] DEFAULT_VALUE_FOR_BYTE_ARRAY = new byte[0];

    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;
    public static final int LAST_FETCH_STATUS_THROTTLED = 2;

    static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static final Executor DIRECT = Runnable::run;

    @Nullable
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    @Nullable
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance(@NonNull FirebaseApp app) {
        // One instance is kept: asking with another FirebaseApp replaces it, dropping its fetched,
        // active and default values and its settings, where the SDK keeps an instance per app.
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    @NonNull
    public Task<Boolean> fetchAndActivate() {
        // Since fetch finishes before it returns, the new values are already active when this
        // returns; with the SDK they become active only once the task completes later.
        return fetch().onSuccessTask(DIRECT, unused -> activate());
    }

    @NonNull
    public Task<Void> fetch() {
        return fetch(settings.getMinimumFetchIntervalInSeconds());
    }

    @NonNull
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // Reads the file synchronously on the caller's thread and returns an already completed
        // Task, where the SDK fetches over the network in the background.
        try {
            fetched = StubRemoteConfigServer.fetch(app.getApplicationContext());
            lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
            Log.d(TAG, "Fetched " + fetched.size() + " parameters.");
            return Tasks.forResult(null);
        } catch (Exception e) {
            lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
            Log.w(TAG, "Fetch failed.", e);
            return Tasks.forException(new FirebaseRemoteConfigException("Fetch failed: " + e.getMessage(), e));
        }
    }

    /** Makes the last fetched values the active ones; answers false when nothing new was fetched. */
    @NonNull
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active = fetched;
        fetched = null;
        return Tasks.forResult(true);
    }

    @NonNull
    public synchronized Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        // Only the minimum interval is ever read back, by fetch(); the fetch timeout is kept but
        // nothing uses it, while the SDK applies it to its network requests.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    @NonNull
    public synchronized Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            values.put(entry.getKey(), value instanceof byte[]
                    ? new String((byte[]) value, StandardCharsets.UTF_8) : String.valueOf(value));
        }
        this.defaults = values;
        return Tasks.forResult(null);
    }

    public synchronized int getLastFetchStatus() {
        return lastFetchStatus;
    }

    public synchronized boolean getBoolean(@NonNull String key) {
        for (Map<String, String> layer : Arrays.asList(active, defaults)) {
            String value = layer.get(key);
            if (value != null) {
                if (TRUE_REGEX.matcher(value).matches()) {
                    return true;
                }
                if (FALSE_REGEX.matcher(value).matches()) {
                    return false;
                }
            }
        }
        logMissing(key, "Boolean");
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    @NonNull
    public synchronized String getString(@NonNull String key) {
        for (Map<String, String> layer : Arrays.asList(active, defaults)) {
            String value = layer.get(key);
            if (value != null) {
                return value;
            }
        }
        logMissing(key, "String");
        return DEFAULT_VALUE_FOR_STRING;
    }

    public synchronized long getLong(@NonNull String key) {
        for (Map<String, String> layer : Arrays.asList(active, defaults)) {
            String value = layer.get(key);
            if (value != null) {
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException ignored) {
                    // falls through to the next layer, as the SDK does
                }
            }
        }
        logMissing(key, "Long");
        return DEFAULT_VALUE_FOR_LONG;
    }

    public synchronized double getDouble(@NonNull String key) {
        for (Map<String, String> layer : Arrays.asList(active, defaults)) {
            String value = layer.get(key);
            if (value != null) {
                try {
                    return Double.parseDouble(value);
                } catch (NumberFormatException ignored) {
                    // falls through to the next layer, as the SDK does
                }
            }
        }
        logMissing(key, "Double");
        return DEFAULT_VALUE_FOR_DOUBLE;
    }

    @NonNull
    public synchronized FirebaseRemoteConfigValue getValue(@NonNull String key) {
        String value = active.get(key);
        if (value != null) {
            return new Value(value, VALUE_SOURCE_REMOTE);
        }
        value = defaults.get(key);
        if (value != null) {
            return new Value(value, VALUE_SOURCE_DEFAULT);
        }
        logMissing(key, "FirebaseRemoteConfigValue");
        return new Value(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC);
    }

    @NonNull
    public synchronized Set<String> getKeysByPrefix(@NonNull String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : active.keySet()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        for (String key : defaults.keySet()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    @NonNull
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : getKeysByPrefix("")) {
            all.put(key, getValue(key));
        }
        return all;
    }

    private static void logMissing(String key, String type) {
        Log.w(TAG, String.format("No value of type '%s' exists for parameter key '%s'.", type, key));
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) {
                return DEFAULT_VALUE_FOR_LONG;
            }
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", value, "long"), e);
            }
        }

        @Override
        public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) {
                return DEFAULT_VALUE_FOR_DOUBLE;
            }
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", value, "double"), e);
            }
        }

        @NonNull
        @Override
        public String asString() {
            return value;
        }

        @NonNull
        @Override
        public byte[] asByteArray() {
            return source == VALUE_SOURCE_STATIC ? DEFAULT_VALUE_FOR_BYTE_ARRAY : value.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) {
                return DEFAULT_VALUE_FOR_BOOLEAN;
            }
            String trimmed = value.trim();
            if (TRUE_REGEX.matcher(trimmed).matches()) {
                return true;
            }
            if (FALSE_REGEX.matcher(trimmed).matches()) {
                return false;
            }
            throw new IllegalArgumentException(String.format("[Value: %s] cannot be interpreted as a %s.", value, "boolean"));
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
