// Stand-in for Firebase's FirebaseException: the base of the Firebase SDKs' exceptions.
package com.google.firebase;

import androidx.annotation.NonNull;

public class FirebaseException extends Exception {

    public FirebaseException(@NonNull String message) {
        super(message);
    }

    public FirebaseException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }
}
