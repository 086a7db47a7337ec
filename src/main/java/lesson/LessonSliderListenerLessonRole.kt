// Left out of the build (build/excluded.txt) until ui/lesson/SketchLessonFragment compiles: the
// type-0 branch of lesson.LessonSliderListener, which sets the lesson sticker's alpha. Nothing
// constructs type 0 yet.
package lesson

import base.BaseFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment
import com.google.android.material.slider.Slider

class LessonSliderListener(val target: BaseFragment<*>, private val type: Int) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when(type){
            0-> {
                val fragment=(target as SketchLessonFragment)
                fragment.apply {
                    // For example, value 50 gives alpha 0.55 and value 100 gives 1.0.
                    binding!!.stickerView.alpha=0.1f+(value*9/1000)
                }
            }
        }
    }
}
