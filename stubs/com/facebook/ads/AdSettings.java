// Stand-in for Meta Audience Network's AdSettings: keeps the test device hashes it is given.
package com.facebook.ads;

import android.util.Log;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdSettings {

    private static final Set<String> TEST_DEVICES = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        TEST_DEVICES.add(deviceIdHash);
        Log.d("StubAudienceNetwork", "AdSettings.addTestDevice " + deviceIdHash);
    }

    public static void addTestDevices(Collection<String> deviceIdHashes) {
        TEST_DEVICES.addAll(deviceIdHashes);
    }

    public static void clearTestDevices() {
        TEST_DEVICES.clear();
    }

    /**
     * True once any hash is kept, whichever device runs; the real AdSettings asks whether this
     * device is a test device.
     */
    public static boolean isTestMode(android.content.Context context) {
        return !TEST_DEVICES.isEmpty();
    }
}
