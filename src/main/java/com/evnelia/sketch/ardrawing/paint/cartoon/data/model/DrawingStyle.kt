/*
 * Describes a drawing style as an active flag, title and description string ids, a raw animation
 * resource and a StyleType, with two presets exposed as static fields.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.data.model

import androidx.annotation.Keep

import com.evnelia.sketch.ardrawing.paint.cartoon.R

@Keep
data class DrawingStyle(
    val isActive: Boolean,
    val titleRes: Int,
    val descRes: Int,
    val animationRes: Int,
    val styleType: StyleType
    ){
    companion object {
        @JvmField
        val SKETCH_STYLE = DrawingStyle(
            true,
            R.string.label_sketch,
            R.string.desc_sketch,
            R.raw.style_sketch,
            StyleType.SKETCH
        )
        /**
         * The trace preset is built inactive, unlike the sketch preset.
         */
        @JvmField
        val TRACE_STYLE = DrawingStyle(
            false,
            R.string.label_trace,
            R.string.desc_trace,
            R.raw.style_wireframe,
            StyleType.TRACE
        )
    }
}
