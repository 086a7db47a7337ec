/*
 * Holds one lesson row's card, done mark, picture, difficulty bar and two text fields, all passed
 * in by the caller.
 */
package databinding

import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.component.SegmentProgressBar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/** View binding of item_lesson (a lesson row), built by LessonAdapter. */
class ItemLessonBinding(
    private val rootView: MaterialCardView,
    val cardView: MaterialCardView,
    val imageDone: ImageView,
    val imageLesson: ImageView,
    val progressDifficulty: SegmentProgressBar,
    val textSteps: MaterialTextView,
    val textViews: MaterialTextView,
    @Suppress("UNUSED_PARAMETER") unused: Int
) : ViewBinding {
    /**
     * Returns the row's root card, which is passed separately from cardView.
     */
    override fun getRoot(): MaterialCardView = rootView
}
