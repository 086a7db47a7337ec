/*
 * Handles the lesson's back press. Type 0 logs the click, then either closes the open take-photo
 * panel or passes loadAdWithCallback a type-1 instance whose run dismisses the fragment.
 */
package lesson

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment
import extensions.dismissSafely
import extensions.loadAdWithCallback
import extensions.logEvent

class LessonBackAction(
    val fragment:SketchLessonFragment,
    val type: Int
)  :Runnable{
    override fun run() {
        when(type){
            0->{
                fragment.apply {
                    logEvent("sketch_lesson_click_back", null)
                    if (binding!!.layoutTakePhoto.visibility == View.VISIBLE) {
                        toggleStepsPanel(false)
                    } else {
                        // The fragment is not dismissed here; that is left to the type-1 Runnable
                        // handed over.
                        loadAdWithCallback("full_sketch", LessonBackAction(fragment,1))
                    }
                }
            }
            else->{
                fragment.dismissSafely()
            }
        }
    }
}
