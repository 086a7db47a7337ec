package app.ui.adapter

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson

/** A lesson row's tap: hands the lesson and its position to the adapter's click handler. */
class LessonClickListener(
    private val holder: LessonViewHolder,
    private val lesson: Lesson,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.onItemLessonClick(lesson, position)
    }
}
