/*
 * Inflates the level-selection screen and binds its toolbar, three level buttons, their three
 * count labels and a native ad. All the work happens in the companion's inflate: it inflates the
 * layout, looks each id up, stops at the first missing one, then passes the views to the
 * constructor by position.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.component.AppToolBar
import com.veltelix.ads.NativeAdView

/** View binding of fragment_lesson_select_level: the three level buttons with their counts. */
class FragmentLessonSelectLevelBinding(
    private val rootView: LinearLayout,
    val toolbar: AppToolBar,
    val buttonBeginner: View,
    val buttonIntermediate: View,
    val buttonExpert: View,
    val textViewBeginnerCount: TextView,
    val textViewIntermediateCount: TextView,
    val textViewExpertCount: TextView,
    val nativeAdView: NativeAdView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLessonSelectLevelBinding {
            // With attachToParent true, the inflater returns parent instead of the new root, so
            // the root cast and the lookups below then run on parent.
            val view = inflater.inflate(R.layout.fragment_lesson_select_level, parent, attachToParent)
            // Turns a null lookup into NullPointerException with the resource name. For example, a
            // layout lacking textViewExpertCount fails here.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The three button parameters are all View, so swapping two of them still compiles.
            // Keep the argument order matched to the constructor.
            return FragmentLessonSelectLevelBinding(
                view as LinearLayout, find(R.id.toolbar), find(R.id.buttonBeginner), find(R.id.buttonIntermediate),
                find(R.id.buttonExpert), find(R.id.textViewBeginnerCount), find(R.id.textViewIntermediateCount),
                find(R.id.textViewExpertCount), find(R.id.nativeAdView)
            )
        }
    }
}
