package app.ui.dialogs

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import extensions.showDialog

/**
 * method picks the branch, and owner must be the matching fragment type, or the cast throws
 * ClassCastException. The feedback branch (0) waits in DialogTextWatcherFeedbackRole.kt until the
 * feedback dialog is built.
 */
class DialogTextWatcher(private val owner: Fragment, private val method: Int) : TextWatcher {
    companion object {
        const val FEEDBACK_DIALOG_TEXT_CHANGED = 0
        const val SKETCH_TYPING = 1
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (method) {
            SKETCH_TYPING -> {
                owner as SketchFragment
                owner.showDialog("text_art_typing", null)
                // s is copied as-is into layoutTextArt.edtText on every change.
                owner.binding.layoutTextArt.edtText.setText(s)
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {

    }
}
