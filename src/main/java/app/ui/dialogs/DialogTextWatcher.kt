package app.ui.dialogs

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import extensions.logEvent

/**
 * method picks the branch: the feedback dialog's counter (owner must be a FeedbackDialogFragment,
 * or the cast throws ClassCastException), or the sketch screen's text-art typing.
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
            FEEDBACK_DIALOG_TEXT_CHANGED -> {
                owner as FeedbackDialogFragment
                owner.binding!!.tvFeedbackSize.apply {
                    text = String.format(
                        owner.getString(R.string.max_size_feedback_text),
                        owner.binding!!.etFeedback.text?.length ?: 0
                    )
                }
            }

            SKETCH_TYPING -> {
                owner as SketchFragment
                owner.logEvent("text_art_typing", null)
                // s is copied as-is into layoutTextArt.edtText on every change.
                owner.binding.layoutTextArt.edtText.setText(s)
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {

    }
}
