/*
 * Opens a chosen lesson in the sketch screen, passing the Lesson through SketchLessonFragmentArgs.
 * Id 0 goes through an ad first, and any other id navigates at once.
 */
package lesson

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.ListLessonFragment
import extensions.loadAdWithCallback
import extensions.navigateTo

class ListLessonClickRunnable(val fragment: ListLessonFragment, val lesson: Lesson, val id: Int) :
    Runnable {
    override fun run() {
        when (id) {
            0 -> {
                // The ad callback is a copy of this runnable with id 2, so when that callback
                // runs, the else branch opens the same lesson.
                fragment.loadAdWithCallback("full_list", ListLessonClickRunnable(fragment, lesson, 2))
            }
            1 -> {
                fragment.navigateTo(R.id.sketchLessonFragment, SketchLessonFragmentArgs(lesson).toBundle())
            }
            else -> {
                fragment.navigateTo(R.id.sketchLessonFragment, SketchLessonFragmentArgs(lesson).toBundle())
            }
        }
    }
}
