package com.norridor.data.model

import androidx.annotation.Keep
import json.JsonName

/**
 * Defaults to 0 (and swipe blocked on the last page) when a key is absent. The types still allow
 * null.
 */
@Keep
data class CommonOnboardingConfig(
    @JsonName(name = "time_swipe_page") val timeSwipePage: Int? = 0,
    @JsonName(name = "block_swipe_in_last_screen") val blockSwipeInLastScreen: Boolean? = true
)
