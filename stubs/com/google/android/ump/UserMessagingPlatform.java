// Stand-in for Google's User Messaging Platform SDK entry point: consent is "not required" here
// (see ConsentInformation), so no form is ever shown; each form call answers its dismissed
// listener with no error, posted on the main Looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UserMessagingPlatform {

    static final String TAG = "StubUmp";

    private static final NotRequiredConsentInformation CONSENT_INFORMATION = new NotRequiredConsentInformation();

    private UserMessagingPlatform() {
    }

    @NonNull
    public static ConsentInformation getConsentInformation(@NonNull Context context) {
        return CONSENT_INFORMATION;
    }

    public static void loadConsentForm(@NonNull Context context, @NonNull OnConsentFormLoadSuccessListener successListener,
            @NonNull OnConsentFormLoadFailureListener failureListener) {
        // Never fails, unlike the SDK; the form's show displays nothing and just posts a dismissal
        // with a null error.
        post(() -> successListener.onConsentFormLoadSuccess(
                (activity, dismissedListener) -> post(() -> dismissedListener.onConsentFormDismissed(null))));
    }

    public static void loadAndShowConsentFormIfRequired(@NonNull Activity activity,
            @NonNull ConsentForm.OnConsentFormDismissedListener listener) {
        Log.d(TAG, "consent form not required");
        post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(@NonNull Activity activity,
            @NonNull ConsentForm.OnConsentFormDismissedListener listener) {
        Log.d(TAG, "privacy options form not required");
        post(() -> listener.onConsentFormDismissed(null));
    }

    static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(@NonNull ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    /** Consent is not required in this stand-in's region: ads may be requested at once. */
    private static final class NotRequiredConsentInformation implements ConsentInformation {

        /**
         * Ignores params, debug geography included, and never calls the failure listener; the SDK
         * makes a network request that can fail.
         */
        @Override
        public void requestConsentInfoUpdate(@NonNull Activity activity, @NonNull ConsentRequestParameters params,
                @NonNull OnConsentInfoUpdateSuccessListener successListener,
                @NonNull OnConsentInfoUpdateFailureListener failureListener) {
            Log.d(TAG, "consent info updated: not required");
            post(successListener::onConsentInfoUpdateSuccess);
        }

        @Override
        public int getConsentStatus() {
            return ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public boolean canRequestAds() {
            return true;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @NonNull
        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        /**
         * Empty here, while the SDK's reset clears the stored consent.
         */
        @Override
        public void reset() {
        }
    }
}
