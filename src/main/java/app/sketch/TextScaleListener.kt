package app.sketch

import android.content.Context
import android.view.ScaleGestureDetector
import android.widget.TextView
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment

/** Pinch on a text sticker: scales it, kept between half and five times its size. */
class TextScaleListener(private val fragment: SketchFragment, private val textView: TextView, @Suppress("UNUSED_PARAMETER") context: Context) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        fragment.scaleFactor = (fragment.scaleFactor * detector.scaleFactor).coerceIn(0.5f, 5f)
        fragment.previousScale = fragment.scaleFactor
        textView.scaleX = fragment.scaleFactor
        textView.scaleY = fragment.scaleFactor
        return true
    }
}
