/*
 * Pairs a pack with a Long favourite marker, defaulting to 0.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import androidx.annotation.Keep

@Keep
data class CategoryModel(val packModel: PackModel, val isFavorite: Long = 0)
