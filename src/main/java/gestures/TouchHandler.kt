package gestures

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace.TraceFragment

/**
 * The zoom hand over the trace picture (kind 5): the first touch hides it and the gesture goes on
 * to the sticker view, where two fingers zoom the picture.
 */
class TouchHandler(private val fragment: TraceFragment, @Suppress("unused") private val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view.visibility = View.GONE
        fragment.binding.lottieHand.cancelAnimation()
        return fragment.binding.stickerView.dispatchTouchEvent(event)
    }
}
