package lesson

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LessonLevel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.LessonSelectLevelFragment

class LessonLevelClickListener(val fragment: LessonSelectLevelFragment, val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {


        // 0 opens beginner lessons and 1 intermediate; any other id falls through to expert, so no
        // click goes unhandled.
        when (id) {
            0 -> {
                kotlin.jvm.internal.q_2.i(fragment, R.id.listLessonFragment, ListLessonFragmentArgs(LessonLevel.BEGINNER).toBundle())
            }
            1 -> {
                kotlin.jvm.internal.q_2.i(fragment, R.id.listLessonFragment, ListLessonFragmentArgs(LessonLevel.INTERMEDIATE).toBundle())
            }
            else -> {
                kotlin.jvm.internal.q_2.i(fragment, R.id.listLessonFragment, ListLessonFragmentArgs(LessonLevel.EXPERT).toBundle())
            }
        }

    }
}
