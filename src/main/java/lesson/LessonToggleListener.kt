package lesson

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment

/**
 * Behaviour depends on type: 0 flip, 1 torch, 2 steps panel, any other value the plain toggle
 * button. The argument must be a Boolean, and binding must exist, or this throws.
 */
class LessonToggleListener(val fragment: SketchLessonFragment,private val type:Int) :Function1<Any?,Unit> {
    override fun invoke(p1: Any?) {
        when(type){
            0->{
                val isFlip=p1 as Boolean
                fragment.apply {
                    binding!!.stickerView
                        .apply {
                            x=isFlip
                            invalidate()
                        }
                    binding!!.btnFlip.isActivated=isFlip
                }
            }
            1->{
                fragment.apply {
                    val flash=p1 as Boolean
                    // With no bound camera the torch call is skipped, yet the buttons still show
                    // the new flash state.
                    viewModelFactory?.cameraControl?.enableTorch(flash)

                    binding!!.apply {
                        btnNext.isActivated=flash
                        btnPrevious.isActivated=flash
                    }
                }
            }
            2->{
                val isChecked=p1 as Boolean
                fragment.apply {
                    binding!!.toggleStepsButton.isActivated=isChecked
                    if (isChecked){
                        animateTopPanels(false)
                        binding!!.banner.visibility=View.GONE
                    } else{
                        showCaptureControls()
                    }
                }
            }
            else->{
                val isChecked=p1 as Boolean
                fragment.apply {
                    binding!!.toggleButton.isActivated=isChecked
                }
            }
        }
    }
}
