// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue: one parameter's value, read as
// a type, and where it came from (remote, default or static).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

public interface FirebaseRemoteConfigValue {

    long asLong() throws IllegalArgumentException;

    double asDouble() throws IllegalArgumentException;

    @NonNull
    String asString();

    @NonNull
    byte[] asByteArray();

    boolean asBoolean() throws IllegalArgumentException;

    int getSource();
}
