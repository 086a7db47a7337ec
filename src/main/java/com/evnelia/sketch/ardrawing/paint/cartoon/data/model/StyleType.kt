/*
 * Lists the drawing style kinds, each carrying a lowercase string key.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import androidx.annotation.Keep

@Keep
enum class StyleType(val key: String) {
    SKETCH("sketch"), TRACE("trace")
}
