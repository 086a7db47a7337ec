package lesson

import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.ListLessonFragment

class ListLessonBackRunnable(val fragment: ListLessonFragment, val id: Int) :
    Runnable {
    override fun run() {
        // Both branches make the same calls in the same order, so id does not change behaviour.
        when (id) {
            0 -> {
                kotlin.jvm.internal.q_2.A(fragment, "list_lesson_click_back", null)
                kotlin.jvm.internal.q_2.k(fragment)
            }
            else -> {
                kotlin.jvm.internal.q_2.A(fragment, "list_lesson_click_back", null)
                kotlin.jvm.internal.q_2.k(fragment)
            }
        }
    }
}
