/*
 * Maps JSON keys to nullable flags for onboarding and language screens plus their nested settings;
 * constructor defaults are false and configs built with 0.
 */
package com.norridor.data.model

import androidx.annotation.Keep
import json.JsonName

@Keep
data class CommonEnableConfig(
    @JsonName(name = "onboarding") val onboarding: Boolean? = false,
    @JsonName(name = "language") val language: Boolean? = false,
    @JsonName(name = "config_language") val commonLanguageConfig: CommonLanguageConfig? = CommonLanguageConfig(0),
    @JsonName(name = "config_onboarding") val commonOnboardingConfig: CommonOnboardingConfig? = CommonOnboardingConfig(0),
)
