// Stand-in for the Google Mobile Ads SDK's AdRequest: the error codes, and a Builder that keeps
// keywords and per-adapter extras (such as the "collapsible" banner extra).
package com.google.android.gms.ads;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int ERROR_CODE_APP_ID_MISSING = 8;
    public static final int ERROR_CODE_MEDIATION_NO_FILL = 9;
    public static final int ERROR_CODE_REQUEST_ID_MISMATCH = 10;
    public static final int ERROR_CODE_INVALID_AD_STRING = 11;

    private final Set<String> keywords;
    private final Map<Class<?>, Bundle> networkExtras;

    protected AdRequest(@NonNull Builder builder) {
        keywords = new HashSet<>(builder.keywords);
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    @NonNull
    public Set<String> getKeywords() {
        return keywords;
    }

    @Nullable
    public <T extends MediationExtrasReceiver> Bundle getNetworkExtrasBundle(@NonNull Class<T> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public static class Builder {
        private final Set<String> keywords = new HashSet<>();
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        @NonNull
        public Builder addKeyword(@NonNull String keyword) {
            keywords.add(keyword);
            return this;
        }

        @NonNull
        public Builder addNetworkExtrasBundle(@NonNull Class<? extends MediationExtrasReceiver> adapterClass,
                @NonNull Bundle networkExtras) {
            this.networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        @NonNull
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
