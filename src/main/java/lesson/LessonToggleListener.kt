/*
 * Applies one on/off value from a toggle callback to the lesson screen. Each branch copies the
 * value into the matching button's activated flag, so the button's look follows the value passed
 * in.
 */
package lesson

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.lesson.SketchLessonFragment

/**
 * Behaviour depends on type: 0 lock, 1 torch, 2 extend (the panels slide away), any other
 * value the reset button's flip mark. The argument must be a Boolean, and binding must exist, or this throws.
 */
class LessonToggleListener(val fragment: SketchLessonFragment,private val type:Int) :Function1<Any?,Unit> {
    override fun invoke(p1: Any?) {
        when(type){
            0->{
                val isFlip=p1 as Boolean
                fragment.apply {
                    binding!!.stickerView
                        .apply {
                            // The lock flag is set before invalidate so the next redraw uses the
                            // new state.
                            isLocked=isFlip
                            invalidate()
                        }
                    binding!!.buttonLock.isActivated=isFlip
                }
            }
            1->{
                fragment.apply {
                    val flash=p1 as Boolean
                    // With no bound camera, the torch call is skipped, yet both flash buttons
                    // still take the new state.
                    camera?.cameraControl?.enableTorch(flash)

                    binding!!.apply {
                        buttonFlash.isActivated=flash
                        buttonFlash2.isActivated=flash
                    }
                }
            }
            2->{
                val isChecked=p1 as Boolean
                fragment.apply {
                    binding!!.buttonExtend.isActivated=isChecked
                    // Turning extend on hides the top panels and the banner. Turning it off sets
                    // no visibility here; it only calls showCaptureControls.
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
                    // Only the button's activated flag changes; no reset happens in this listener.
                    binding!!.buttonReset.isActivated=isChecked
                }
            }
        }
    }
}
