package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment

/**
 * The zoom hint over the sketch (type 1): the first touch hides it and the gesture goes on to the
 * sticker view, where two fingers zoom the picture.
 */
class ZoomTouchListener(private val fragment: SketchFragment, @Suppress("unused") private val type: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view.visibility = View.GONE
        return fragment.binding.stickerView.dispatchTouchEvent(event)
    }
}
