/*
 * Reacts to feedback-dialog events through a plain function call. Action 0 receives a rating and
 * reshapes the form around it, and action 1 runs the owner's close callback and then dismisses the
 * dialog.
 */
package app.ui.dialogs

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.R

class FeedbackDialogClickListener(
    private val owner: FeedbackDialogFragment,
    private val action: Int,
) : (Any) -> Unit {
    companion object {
        private const val FEEDBACK_DIALOG_RATED = 0
        private const val FEEDBACK_DIALOG_CLOSE = 1
    }

    override fun invoke(value: Any) {
        when (action) {
            FEEDBACK_DIALOG_RATED -> {
                // value must be an Int, or this cast throws ClassCastException.
                val count = value as Int
                owner.apply {
                    // A rating above 4, for example 5, hides the text field and its counter and
                    // labels the button with submit_text. A rating of 4 or less shows the field,
                    // resets the counter text to a length of 0 and labels the button with
                    // feedback_text. In both cases the button is made visible and enabled.
                    if (count > 4) {
                        binding!!.etFeedbackLayout.visibility = View.GONE
                        binding!!.tvFeedbackSize.visibility = View.GONE
                        binding!!.btnSubmit.apply {
                            text = getString(R.string.submit_text)
                            visibility = View.VISIBLE
                            isEnabled = true
                        }
                    } else {
                        binding!!.etFeedbackLayout.visibility = View.VISIBLE
                        binding!!.tvFeedbackSize.visibility = View.VISIBLE
                        binding!!.tvFeedbackSize.text = (String.format(
                            getString(R.string.max_size_feedback_text),
                            0
                        ))
                        binding!!.btnSubmit.apply {
                            text = getString(R.string.feedback_text)
                            visibility = View.VISIBLE
                            isEnabled = true
                        }
                    }
                }
            }

            FEEDBACK_DIALOG_CLOSE -> {
                owner.onCloseCallback?.invoke()
                owner.dismiss()
            }
        }
    }
}
