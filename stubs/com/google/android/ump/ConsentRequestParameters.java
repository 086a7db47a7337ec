// Stand-in for the User Messaging Platform SDK's ConsentRequestParameters: the under-age tag and
// debug settings of a consent info update.
package com.google.android.ump;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConsentRequestParameters {

    private final boolean tagForUnderAgeOfConsent;
    @Nullable
    private final ConsentDebugSettings consentDebugSettings;

    private ConsentRequestParameters(Builder builder) {
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        consentDebugSettings = builder.consentDebugSettings;
    }

    public boolean isTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    @Nullable
    public ConsentDebugSettings getConsentDebugSettings() {
        return consentDebugSettings;
    }

    public static final class Builder {
        private boolean tagForUnderAgeOfConsent;
        @Nullable
        private ConsentDebugSettings consentDebugSettings;

        @NonNull
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        @NonNull
        public Builder setConsentDebugSettings(@Nullable ConsentDebugSettings settings) {
            consentDebugSettings = settings;
            return this;
        }

        @NonNull
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
