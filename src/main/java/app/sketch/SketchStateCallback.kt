/*
 * Applies one boolean state to the sketch screen, chosen by type: 0 locks the sticker view, 1
 * switches the torch, 2 handles the extend state, 3 sets the flip button, and any other value sets
 * the original button's visibility. As a one-argument function it can be passed wherever an (Any?)
 * -> Unit is expected. Every branch needs the fragment's binding to be present.
 */
package app.sketch

import android.view.View
import databinding.FragmentSketchBinding as SketchFragmentBinding
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment

class SketchStateCallback(private val fragment: SketchFragment, private val type: Int): Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val t = fragment
        when(type){
            0->{
                // p1 must be a non-null Boolean. Null or any other type throws at this cast, as it
                // does in every branch.
                val b = p1 as Boolean
                (fragment.binding as SketchFragmentBinding).stickerView.let {
                    it.isLocked = b
                    it.invalidate()
                }
                (fragment.binding as SketchFragmentBinding).buttonLock.isActivated = b
            }
            1->{
                val b = p1 as Boolean
                // The torch is switched only when a camera is bound, but both flash buttons still
                // reflect b either way.
                fragment.camera?.let {
                    it.cameraControl.enableTorch(b)
                }
                (fragment.binding as SketchFragmentBinding).buttonFlash.isActivated = b
                (fragment.binding as SketchFragmentBinding).buttonFlash2.isActivated = b
            }
            2->{
                val b = p1 as Boolean
                (fragment.binding as SketchFragmentBinding).buttonExtend.isActivated = b
                // True hides the controls through hideControls(false) and hides the banner. False
                // hides the take-photo layout instead.
                if (b) {
                    fragment.hideControls(false)
                    (t.binding as SketchFragmentBinding).banner.visibility = View.GONE
                } else {
                    fragment.hideTakePhotoLayout()
                }
            }
            3->{
                (fragment.binding as SketchFragmentBinding).buttonFlip.isActivated = p1 as Boolean
            }
            else->{
                (fragment.binding as SketchFragmentBinding).buttonOriginal.visibility =
                    if(p1 as Boolean) View.VISIBLE else View.GONE
            }
        }
    }


}
