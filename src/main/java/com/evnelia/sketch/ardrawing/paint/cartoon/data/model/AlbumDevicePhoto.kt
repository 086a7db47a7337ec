package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import androidx.annotation.Keep

/**
 * dto class AlbumDevicePhoto
 * @param name name album
 * @param listPhoto list photo in album
 */
@Keep
data class AlbumDevicePhoto(
    val name: String,
    val listPhoto: List<DevicePhoto>
)
