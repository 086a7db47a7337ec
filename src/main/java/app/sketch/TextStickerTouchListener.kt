package app.sketch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment

/**
 * Touch on a text sticker: one finger drags it, two fingers go to the scale detector, and a
 * double tap opens the text panel with its text to edit.
 */
class TextStickerTouchListener(private val fragment: SketchFragment, private val textView: TextView) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        fragment.scaleDetector?.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                fragment.startX = event.rawX - view.x
                fragment.startY = event.rawY - view.y
                if (event.eventTime - fragment.lastTapTime < 300) {
                    fragment.binding.layoutTextArt.editTextType.setText(textView.text)
                    fragment.showTextArtPanel()
                }
                fragment.lastTapTime = event.eventTime
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1) {
                view.x = event.rawX - fragment.startX
                view.y = event.rawY - fragment.startY
            }
        }
        return true
    }
}
