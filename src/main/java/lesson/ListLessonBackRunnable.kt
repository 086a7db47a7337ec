/*
 * Back action for the lesson list screen. Both branches log list_lesson_click_back and then close
 * the fragment with dismissSafely, so the id does not change what happens.
 */
package lesson

import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.ListLessonFragment
import extensions.dismissSafely
import extensions.logEvent

class ListLessonBackRunnable(val fragment: ListLessonFragment, val id: Int) :
    Runnable {
    override fun run() {
        when (id) {
            0 -> {
                fragment.logEvent("list_lesson_click_back", null)
                fragment.dismissSafely()
            }
            else -> {
                fragment.logEvent("list_lesson_click_back", null)
                fragment.dismissSafely()
            }
        }
    }
}
