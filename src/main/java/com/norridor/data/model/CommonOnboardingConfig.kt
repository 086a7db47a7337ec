package com.norridor.data.model

import androidx.annotation.Keep
import json.JsonName

/**
 * Defaults to 0 when the key is absent. The type still allows null.
 */
@Keep
data class CommonOnboardingConfig(
    @JsonName(name = "time_swipe_page") val timeSwipePage: Int? = 0
)
