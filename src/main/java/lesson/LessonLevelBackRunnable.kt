package lesson

import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.LessonSelectLevelFragment

class LessonLevelBackRunnable(val fragment: LessonSelectLevelFragment, val id: Int) :
    Runnable {
    override fun run() {
        // Both branches make the same calls in the same order, so id does not change behaviour.
        when (id) {
            0 -> {
                kotlin.jvm.internal.q_2.A(fragment, "lesson_level_click_back", null)
                kotlin.jvm.internal.q_2.k(fragment)
            }
            else -> {
                kotlin.jvm.internal.q_2.A(fragment, "lesson_level_click_back", null)
                kotlin.jvm.internal.q_2.k(fragment)
            }
        }
    }
}
