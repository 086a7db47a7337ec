package app.listcategory

import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.ListLessonFragment
import lesson.ListLessonClickRunnable
import extensions.*

/**
 * The lesson (1) branch of ListModelClickHandler.invoke, kept here while its screen is out of the
 * build; it goes back into its when once that screen builds.
 */
internal fun ListModelClickHandler.otherRoles(cur1: Any?, cur2: Any?) {
        when (action) {
            1 -> {
                val lessonFragment = fragment as ListLessonFragment
                val model = cur1 as Lesson
                val index = cur2 as Int
                // The lesson key is the level and the index joined by an underscore, with a
                // trailing dot. For example, level 2 and index 5 give "2_5.".
                lessonFragment.showDialog("list_lesson_select_lesson",
                    hashMapOf(Pair("lesson", "${lessonFragment.level.value}_$index."))
                )
                // The runnable's action depends on the branch: 1 when it goes through "full", 0
                // otherwise.
                if (lessonFragment.hasCameraPermission())
                    lessonFragment.loadAdWithCallback("full", ListLessonClickRunnable(lessonFragment, model, 1))
                else lessonFragment.requestCameraPermission(ListLessonClickRunnable(lessonFragment, model, 0))
            }
        }
}
