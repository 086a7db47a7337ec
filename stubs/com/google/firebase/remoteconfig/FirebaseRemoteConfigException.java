// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException: why a fetch failed.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {

    public FirebaseRemoteConfigException(@NonNull String detailMessage) {
        super(detailMessage);
    }

    public FirebaseRemoteConfigException(@NonNull String detailMessage, @NonNull Throwable cause) {
        super(detailMessage, cause);
    }
}
