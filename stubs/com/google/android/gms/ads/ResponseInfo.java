// Stand-in for the Google Mobile Ads SDK's ResponseInfo: the response id and the adapter class
// that filled the request.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ResponseInfo {

    @Nullable
    private final String responseId;
    @Nullable
    private final String mediationAdapterClassName;

    ResponseInfo(@Nullable String responseId, @Nullable String mediationAdapterClassName) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    @Nullable
    public String getResponseId() {
        return responseId;
    }

    @Nullable
    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    @NonNull
    @Override
    public String toString() {
        return "{ \"Response ID\": \"" + responseId + "\", \"Mediation Adapter Class Name\": \""
                + mediationAdapterClassName + "\" }";
    }
}
