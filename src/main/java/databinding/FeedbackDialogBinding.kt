/*
 * Inflates the feedback dialog layout and gathers six child views into one object, so dialog code
 * reads fields instead of repeating lookups. The companion's inflate is the only builder, and it
 * fails as soon as any id is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R

/** View binding of fragment_feedback_dialog: close, the rating, the feedback field with its counter, and submit. */
class FeedbackDialogBinding(
    private val rootView: LinearLayout,
    val btnClose: ImageView,
    val ratingBar: RatingBar,
    val etFeedbackLayout: View,
    val etFeedback: EditText,
    val tvFeedbackSize: TextView,
    val btnSubmit: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FeedbackDialogBinding {
            // attachToRoot is always false, so the layout's own root is returned and parent, if
            // given, only supplies layout params.
            val view = inflater.inflate(R.layout.fragment_feedback_dialog, parent, false)
            // Searches only the root's descendants. A missing id throws NullPointerException
            // naming the id's resource, and a view of the wrong class fails with
            // ClassCastException when it is passed on.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are positional, and a root that is not a LinearLayout makes the cast throw
            // ClassCastException.
            return FeedbackDialogBinding(
                view as LinearLayout, find(R.id.btnClose), find(R.id.ratingBar), find(R.id.etFeedbackLayout),
                find(R.id.etFeedback), find(R.id.tvFeedbackSize), find(R.id.btnSubmit)
            )
        }
    }
}
