// Stand-in for the Google Mobile Ads SDK's RequestConfiguration: holds the child-directed and
// under-age tags, the content rating and the test device ids.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestConfiguration {

    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;

    private final int tagForChildDirectedTreatment;
    private final int tagForUnderAgeOfConsent;
    @Nullable
    private final String maxAdContentRating;
    private final List<String> testDeviceIds;

    private RequestConfiguration(Builder builder) {
        tagForChildDirectedTreatment = builder.tagForChildDirectedTreatment;
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        maxAdContentRating = builder.maxAdContentRating;
        testDeviceIds = Collections.unmodifiableList(new ArrayList<>(builder.testDeviceIds));
    }

    public int getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    public int getTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    @Nullable
    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    @NonNull
    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    @NonNull
    public Builder toBuilder() {
        return new Builder()
                .setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                .setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
                .setMaxAdContentRating(maxAdContentRating)
                .setTestDeviceIds(testDeviceIds);
    }

    public static class Builder {
        private int tagForChildDirectedTreatment = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private int tagForUnderAgeOfConsent = TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;
        @Nullable
        private String maxAdContentRating;
        private List<String> testDeviceIds = new ArrayList<>();

        @NonNull
        public Builder setTagForChildDirectedTreatment(int tag) {
            // Any int is stored here, while the SDK ignores a value other than the UNSPECIFIED,
            // FALSE or TRUE tag.
            tagForChildDirectedTreatment = tag;
            return this;
        }

        @NonNull
        public Builder setTagForUnderAgeOfConsent(int tag) {
            // Any int is stored here, while the SDK ignores a value other than the UNSPECIFIED,
            // FALSE or TRUE tag.
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        @NonNull
        public Builder setMaxAdContentRating(@Nullable String rating) {
            maxAdContentRating = rating;
            return this;
        }

        @NonNull
        public Builder setTestDeviceIds(@Nullable List<String> ids) {
            testDeviceIds = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
            return this;
        }

        @NonNull
        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
