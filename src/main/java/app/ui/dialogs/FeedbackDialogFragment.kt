package app.ui.dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.viewbinding.ViewBinding
import base.BaseBindingDialog
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import databinding.FeedbackDialogBinding

/**
 * Rating and feedback dialog. A rating of 4 or less opens the feedback field; submit then mails
 * the text (nothing is sent while it is empty), and after a higher rating it opens the store page.
 * Close runs onCloseCallback.
 */
class FeedbackDialogFragment : BaseBindingDialog<FeedbackDialogBinding>() {
    var onCloseCallback: (() -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding =
        FeedbackDialogBinding.inflate(inflater, viewGroup)

    override fun setupViews() {
        val binding = binding!!
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            FeedbackDialogClickListener(this, 0).invoke(rating.toInt())
        }
        binding.etFeedback.addTextChangedListener(DialogTextWatcher(this, 0))
        binding.btnClose.setOnClickListener { FeedbackDialogClickListener(this, 1).invoke(it) }
        binding.btnSubmit.setOnClickListener {
            val text = binding.etFeedback.text.toString().trim()
            if (binding.ratingBar.rating > 4) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=${requireContext().packageName}".toUri()))
                } catch (e: ActivityNotFoundException) {
                }
            } else if (text.isNotEmpty()) {
                // A mailto with no address, so the user picks the recipient in the mail app.
                val feedback = Intent(Intent.ACTION_SENDTO, "mailto:".toUri())
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    .putExtra(Intent.EXTRA_TEXT, text)
                startActivity(Intent.createChooser(feedback, null))
            }
            dismiss()
        }
    }
}
