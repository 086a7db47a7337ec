/*
 * Fills one difficulty level's count label with the completed and total lesson counts once a
 * lesson list arrives. The instance is itself the function that receives the list, and id picks
 * which label it writes.
 */
package lesson

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.LessonSelectLevelFragment

class DrawnLessonsTextUpdater(val fragment: LessonSelectLevelFragment, val id: Int) :
    (List<Lesson>) -> Unit {
    override fun invoke(result: List<Lesson>) {
        // 0 updates the beginner label and 1 the intermediate one; any other id updates expert.
        when (id) {
            0 -> {
                // The drawn_lessons string takes two arguments in order: the count from
                // countCompletedLessons, then result.size as the total, which is 0 for an empty
                // list.
                fragment.binding.textViewBeginnerCount.text = fragment.getString(
                    R.string.drawn_lessons, LessonSelectLevelFragment.countCompletedLessons(result), result.size
                )
            }
            1 -> {
                fragment.binding.textViewIntermediateCount.text = fragment.getString(
                    R.string.drawn_lessons, LessonSelectLevelFragment.countCompletedLessons(result), result.size
                )
            }
            else -> {
                fragment.binding.textViewExpertCount.text = fragment.getString(
                    R.string.drawn_lessons, LessonSelectLevelFragment.countCompletedLessons(result), result.size
                )
            }
        }
    }
}
