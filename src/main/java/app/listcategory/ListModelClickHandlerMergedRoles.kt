package app.listcategory

import android.widget.ImageView
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.ListLessonFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.profile.ProfileFragment
import lesson.ListLessonClickRunnable
import extensions.*

/**
 * The lesson (1) and profile (other kinds) branches of ListModelClickHandler.invoke, kept here
 * while their screens are out of the build; they go back into its when once those screens build.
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

            else -> {
                val profileFragment = fragment as ProfileFragment
                val modelItem = cur1 as ModelItem
                val i = cur2 as ImageView
                // Only a zero clickTime opens the confirm dialog; other items ignore the click.
                // The "no" runner also gets the ImageView.
                if (modelItem.clickTime == 0L) {
                    val yesClick = ActionRunner(1, profileFragment, modelItem)
                    val cancelClick = ActionRunner(2, modelItem, i)
                    val dialog = ConfirmRemoveSketchDialog()
                    dialog.onYesClick = yesClick
                    dialog.onCancelClick = cancelClick
                    dialog.show(profileFragment.childFragmentManager, null)
                }
            }
        }
}
