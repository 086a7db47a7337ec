/*
 * Holds the lesson list screen's root, an inner layout, the list and the toolbar, all supplied by
 * the constructor's caller.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.component.AppToolBar

/** View binding of fragment_list_lesson, built by ListLessonFragment. */
class ListLessonBinding(
    private val rootView: ConstraintLayout,
    val layout: ConstraintLayout,
    val listLesson: RecyclerView,
    val toolbar: AppToolBar
) : ViewBinding {
    /**
     * Keeps the ConstraintLayout type for callers.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
