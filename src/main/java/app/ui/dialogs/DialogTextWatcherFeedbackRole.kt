// Left out of the build (build/excluded.txt) until FeedbackDialogFragment compiles: the kind-0
// branch of app.ui.dialogs.DialogTextWatcher, which shows the feedback text's length.
package app.ui.dialogs

import android.text.TextWatcher
import androidx.fragment.app.Fragment
import com.evnelia.sketch.ardrawing.paint.cartoon.R

class DialogTextWatcher(private val owner: Fragment, private val method: Int) : TextWatcher {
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
        }
    }
}
