/*
 * Handles two-argument item callbacks for three fragments. The action picks both the case and the
 * fragment type that [fragment] is cast to, so a mismatched pair throws ClassCastException. Action
 * 0 logs a like, saves the model through the view model and stores its click time in shared
 * preferences. Action 1 opens a lesson, first through the camera permission request or an ad.
 * Other actions show a remove-confirmation dialog.
 */
package app.listcategory

import android.content.Context
import android.widget.ImageView
import base.BaseFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListModelFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.profile.ProfileFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.ListLessonFragment
import lesson.ListLessonClickRunnable
import extensions.*

/**
 * Two-argument item clicks: liking a model (0), picking a lesson (1)
 * or removing a favourite sketch on the profile (other actions).
 */
class ListModelClickHandler(
    val fragment: BaseFragment<*>,
    val action: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(cur1: Any?, cur2: Any?) {
        when (action) {
            0 -> {
                val modelFragment = fragment as ListModelFragment
                val modelItem = cur1 as ModelItem
                val i = cur2 as ImageView
                modelFragment.logEvent("list_model_like_model",
                    hashMapOf(
                        Pair("category", modelFragment.packModel.value.title),
                        Pair("model", modelItem.url)
                    )
                )
                modelFragment.primaryViewModel.value.saveModel(modelItem)
                modelFragment.activity?.let {
                    // Skipped when activity is null. The key joins a fixed prefix with the model
                    // URL, so each model has one entry and a later like overwrites its time.
                    val sharedPreferences = it.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                    sharedPreferences.edit().putLong("FAV_MODEL_" + modelItem.url, modelItem.clickTime).apply()
                }
            }

            1 -> {
                val lessonFragment = fragment as ListLessonFragment
                val model = cur1 as Lesson
                val index = cur2 as Int
                lessonFragment.logEvent("list_lesson_select_lesson",
                    hashMapOf(Pair("lesson", "${lessonFragment.level.value}_$index."))
                )
                // Both branches build ListLessonClickRunnable for the same lesson: action 1 goes
                // to the ad callback when permission is held, and action 0 goes to the permission
                // request.
                if (lessonFragment.hasCameraPermission())
                    lessonFragment.loadAdWithCallback("full", ListLessonClickRunnable(lessonFragment, model, 1))
                else lessonFragment.requestCameraPermission(ListLessonClickRunnable(lessonFragment, model, 0))
            }

            else -> {
                val profileFragment = fragment as ProfileFragment
                val modelItem = cur1 as ModelItem
                val i = cur2 as ImageView
                // The dialog appears only for a click time of exactly 0; any other value does
                // nothing.
                if (modelItem.clickTime == 0L) {
                    // The yes and cancel buttons get ActionRunner codes 1 and 2; only the cancel
                    // runner receives the ImageView.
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
}
