package app.sketch

import android.view.View
import android.widget.TextView
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import extensions.hideKeyboard

/**
 * The text panel's buttons once a text sticker exists: Apply (type 1) writes the typed text into
 * the newest sticker, Save (type 0) keeps the sticker as it is; both close the panel.
 */
class TextEditClickListener(private val textView: TextView, private val fragment: SketchFragment, private val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val editText = fragment.binding.layoutTextArt.editTextType
        if (type == 1 && editText.text.isNotEmpty()) {
            textView.text = editText.text.toString()
        }
        editText.setText(null)
        fragment.hideTextArtPanel()
        view.hideKeyboard()
    }
}
