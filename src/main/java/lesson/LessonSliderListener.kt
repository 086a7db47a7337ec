package lesson

import base.BaseFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import com.google.android.material.slider.Slider
import kotlin.jvm.internal.q_2
import pe.a_2

/**
 * Type 0 needs a SketchLessonFragment target, any other type a SketchFragment; a mismatch throws
 * ClassCastException.
 */
class LessonSliderListener(
    val target: BaseFragment<*>,
    private val type:Int)
    :a_2{

    // Maps the slider value to an alpha that never drops below 0.1
    override fun a(slider: Slider, value: Float) {
        when(type){
            0-> {
                val fragment=(target as SketchLessonFragment)
                fragment.apply {
                    // For example, value 0.5 gives alpha 0.55 and value 1 gives 1.0.
                    binding!!.stickerView.alpha=0.1f+(value*9/10)
                }
            }
            else->{
                val drawfragment=(target as SketchFragment)
                drawfragment.apply {
                    // The flag is cleared here, so this event is logged only once until the flag
                    // is set again.
                    if(isVisibleToUser){
                        q_2.A(this, "sketch_adjust_opacity", null)
                        isVisibleToUser=false
                    }
                    binding!!.overlayImage.alpha=0.1f+(value*9/10)
                }
            }
        }

    }

}
