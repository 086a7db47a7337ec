// Stand-in for the User Messaging Platform SDK's ConsentForm: a form that is shown and then
// dismissed.
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ConsentForm {

    void show(@NonNull Activity activity, @NonNull OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
