/*
 * Holds a language, its Int flag, code and mutable selection state.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import androidx.annotation.Keep

@Keep
data class LanguageApp(
    val language: String,
    val flag: Int,
    val languageCode: String,
    var isSelected: Boolean = false
)
