/*
 * Click handler for a level card that opens the lesson list screen and passes the chosen
 * LessonLevel in the argument bundle built by ListLessonFragmentArgs.
 */
package lesson

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LessonLevel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.LessonSelectLevelFragment
import extensions.navigateTo

class LessonLevelClickListener(val fragment: LessonSelectLevelFragment, val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {


        // Id 0 maps to BEGINNER and 1 maps to INTERMEDIATE; any other id, such as 2 or -1, falls
        // through to EXPERT.
        when (id) {
            0 -> {
                fragment.navigateTo(R.id.listLessonFragment, ListLessonFragmentArgs(LessonLevel.BEGINNER).toBundle())
            }
            1 -> {
                fragment.navigateTo(R.id.listLessonFragment, ListLessonFragmentArgs(LessonLevel.INTERMEDIATE).toBundle())
            }
            else -> {
                fragment.navigateTo(R.id.listLessonFragment, ListLessonFragmentArgs(LessonLevel.EXPERT).toBundle())
            }
        }

    }
}
