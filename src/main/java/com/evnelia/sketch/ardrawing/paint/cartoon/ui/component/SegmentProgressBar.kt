/*
 * Draws a fixed row of ten rounded segments, filling the first progress of them with a color and
 * the rest with a light grey. setProgress stores the value modulo the segment count and
 * invalidates the view, which triggers onDraw. onDraw lays out the segments in dp converted to
 * pixels, and onMeasure sizes the view to the span of the row.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class SegmentProgressBar(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {

    /**
     * Scales by display density; for example, at density 2, 8dp becomes 16px.
     */
    private fun dpToPx(dp: Int): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
    }

    var progress = 0
        private set

    private var progressColor = Color.parseColor("#7AE0FF")

    fun setProgress(progress: Int, progressColor: Int? = null) {
        // 10 wraps to 0 and 13 becomes 3, so all ten segments are never filled at once. A negative
        // value such as -2 stays negative and fills none.
        this.progress = progress % NUMBER_OF_SEGMENTS
        // The color changes only when one is given; null keeps the previous color.
        progressColor?.let {
            this.progressColor = progressColor
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val segmentHeight = dpToPx(SEGMENT_HEIGHT)

        val fillPaint = Paint().apply {
            color = progressColor
        }

        val backgroundPaint = Paint().apply {
            color = Color.parseColor("#F4F3F8")
        }

        // Segment i spans from 12i dp to 12i+8 dp, an 8dp bar followed by a 4dp gap; i=9 spans 108
        // to 116 dp.
        repeat(NUMBER_OF_SEGMENTS) { index ->
            val segmentLeft = dpToPx(SEGMENT_WIDTH * index).toInt()
            val segmentRight = dpToPx((SEGMENT_WIDTH * index) + 8).toInt()
            val segmentBottom = segmentHeight.toInt()
            val rectToDraw = RectF(Rect(segmentLeft, 0, segmentRight, segmentBottom))

            // Segments with an index below progress are filled, so progress 3 fills indices 0, 1
            // and 2. Every segment has 2dp corner radii.
            if (index < progress) canvas.drawRoundRect(rectToDraw, dpToPx(2), dpToPx(2), fillPaint)
            else canvas.drawRoundRect(rectToDraw, dpToPx(2), dpToPx(2), backgroundPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The last segment has no trailing gap
        val totalWidth = dpToPx(SEGMENT_WIDTH * NUMBER_OF_SEGMENTS - 4).toInt()
        // Matches the drawn segment height of 28dp.
        val segmentHeight = dpToPx(SEGMENT_HEIGHT).toInt()

        val desiredWidth = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY)
        val desiredHeight = MeasureSpec.makeMeasureSpec(segmentHeight, MeasureSpec.EXACTLY)

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    companion object {
        const val SEGMENT_WIDTH = 12
        const val SEGMENT_HEIGHT = 28
        const val NUMBER_OF_SEGMENTS = 10
    }
}
