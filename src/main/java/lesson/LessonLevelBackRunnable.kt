/*
 * Handles back on the level-selection screen. Whatever the id, it logs lesson_level_click_back and
 * then closes the fragment through dismissSafely, so the event is recorded before the screen goes
 * away.
 */
package lesson

import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.LessonSelectLevelFragment
import extensions.dismissSafely
import extensions.logEvent

class LessonLevelBackRunnable(val fragment: LessonSelectLevelFragment, val id: Int) :
    Runnable {
    override fun run() {
        when (id) {
            0 -> {
                fragment.logEvent("lesson_level_click_back", null)
                fragment.dismissSafely()
            }
            else -> {
                fragment.logEvent("lesson_level_click_back", null)
                fragment.dismissSafely()
            }
        }
    }
}
