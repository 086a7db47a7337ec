package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import androidx.annotation.Keep

/**
 * Where the picture of a preview or sketch comes from; travels in the navigation arguments.
 * LOCAL: a file on the device (camera capture, device photos); REMOTE: a catalogue url;
 * ASSET: a path the image loader reads as it is.
 */
@Keep
enum class TypePhoto {
    LOCAL,
    REMOTE,
    ASSET
}
