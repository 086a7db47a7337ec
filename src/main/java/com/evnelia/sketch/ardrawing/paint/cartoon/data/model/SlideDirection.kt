/*
 * Four slide directions: vertical up and down, horizontal left and right.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import androidx.annotation.Keep

@Keep
enum class SlideDirection {
    UP, DOWN, LEFT, RIGHT
}
