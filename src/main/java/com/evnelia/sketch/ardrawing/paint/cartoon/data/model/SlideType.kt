/*
 * Two slide states, SHOW and HIDE, carrying no extra data.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import androidx.annotation.Keep

@Keep
enum class SlideType {
    SHOW, HIDE
}
