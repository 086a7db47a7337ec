package lesson

import base.BaseFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import com.google.android.material.slider.Slider
import extensions.logEvent

/**
 * Type 0 needs a SketchLessonFragment target, any other type a SketchFragment; a mismatch throws
 * ClassCastException.
 */
class LessonSliderListener(
    val target: BaseFragment<*>,
    private val type:Int)
    :Slider.OnChangeListener{

    // Maps the slider value (0 to 100) to an alpha that never drops below 0.1
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when(type){
            0-> {
                val fragment=(target as SketchLessonFragment)
                fragment.apply {
                    // For example, value 50 gives alpha 0.55 and value 100 gives 1.0.
                    binding!!.stickerView.alpha=0.1f+(value*9/1000)
                }
            }
            else->{
                val drawfragment=(target as SketchFragment)
                drawfragment.apply {
                    // The flag is cleared here, so this event is logged only once until the flag
                    // is set again.
                    // For example, value 50 gives alpha 0.55 and value 100 gives 1.0.
                    if(isVisibleToUser){
                        logEvent("sketch_adjust_opacity", null)
                        isVisibleToUser=false
                    }
                    binding.stickerView.alpha=0.1f+(value*9/1000)
                }
            }
        }

    }

}
