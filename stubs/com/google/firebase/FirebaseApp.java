// Stand-in for Firebase's FirebaseApp: the default app holds the application Context. Where the
// real SDK is started by its FirebaseInitProvider, this one starts itself from the running
// Application the first time getInstance is called; a new Application (as in a new process or a
// new Robolectric test) gets a new default app.
package com.google.firebase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseApp {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    @Nullable
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Nullable
    public static synchronized FirebaseApp initializeApp(@NonNull Context context) {
        Context application = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (defaultApp == null || defaultApp.applicationContext != application) {
            defaultApp = new FirebaseApp(application);
        }
        return defaultApp;
    }

    @NonNull
    public static synchronized FirebaseApp getInstance() {
        Context running = runningApplication();
        if (running != null && (defaultApp == null || defaultApp.applicationContext != running)) {
            defaultApp = new FirebaseApp(running);
        }
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    @NonNull
    public Context getApplicationContext() {
        return applicationContext;
    }

    @NonNull
    public String getName() {
        return DEFAULT_APP_NAME;
    }

    @Nullable
    private static Context runningApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
