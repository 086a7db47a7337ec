// Stand-in for AppMetrica's AppMetricaConfig: the API key, built through newConfigBuilder.
package io.appmetrica.analytics;

import androidx.annotation.NonNull;

public class AppMetricaConfig {

    @NonNull
    public final String apiKey;

    private AppMetricaConfig(Builder builder) {
        apiKey = builder.apiKey;
    }

    @NonNull
    public static Builder newConfigBuilder(@NonNull String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        @NonNull
        public AppMetricaConfig build() {
            return new AppMetricaConfig(this);
        }
    }
}
