package lesson

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.LessonSelectLevelFragment
import databinding.LessonSelectLevelBinding

class DrawnLessonsTextUpdater(val fragment: LessonSelectLevelFragment, val id: Int) :
    (List<Lesson?>) -> Unit {
    /**
     * binding must be non-null here; once the fragment's view is gone the !! throws.
     */
    override fun invoke(result: List<Lesson?>) {
        // 0 updates the beginner label and 1 the intermediate one; any other id updates expert.
        // The total is result.size, so null entries still count toward it.
        when (id) {
            0 -> {
                (fragment.binding!! as LessonSelectLevelBinding).beginnerDrawnText.text = fragment.getString(
                    R.string.drawn_lessons, LessonSelectLevelFragment.countCompletedLessons(result), result.size
                )
            }
            1 -> {
                (fragment.binding!! as LessonSelectLevelBinding).intermediateDrawnText.text = fragment.getString(
                    R.string.drawn_lessons, LessonSelectLevelFragment.countCompletedLessons(result), result.size
                )
            }
            else -> {
                (fragment.binding!! as LessonSelectLevelBinding).expertDrawnText.text = fragment.getString(
                    R.string.drawn_lessons, LessonSelectLevelFragment.countCompletedLessons(result), result.size
                )
            }
        }
    }
}
