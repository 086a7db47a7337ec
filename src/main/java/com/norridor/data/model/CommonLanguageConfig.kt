/*
 * Holds one nullable JSON-mapped integer, time_show_tick, which defaults to 0.
 */
package com.norridor.data.model

import androidx.annotation.Keep
import json.JsonName

@Keep
data class CommonLanguageConfig(
    @JsonName(name = "time_show_tick") val timeShowTick: Int? = 0
)
