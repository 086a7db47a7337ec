package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import androidx.annotation.Keep

/**
 * data class photo in device
 */
@Keep
data class DevicePhoto(
    val id: Long,
    val path: String,
    val name: String,
    val album: String
)
