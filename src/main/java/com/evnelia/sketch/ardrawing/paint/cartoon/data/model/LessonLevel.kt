/*
 * Three lesson levels, declared in order beginner, intermediate, then expert.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import androidx.annotation.Keep

@Keep
enum class LessonLevel {
    BEGINNER, INTERMEDIATE, EXPERT
}
