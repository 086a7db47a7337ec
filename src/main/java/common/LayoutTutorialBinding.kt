/*
 * Holds the trace tutorial's root, content panel, got-it button and Lottie animation, all passed
 * in already found by the caller; getRoot returns the outer ConstraintLayout.
 */
package common

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton

/** View binding of layout_tutorial_trace, the trace screen's first-time tutorial. */
class LayoutTutorialBinding(
    private val rootView: ConstraintLayout,
    val layoutContent: ConstraintLayout,
    val buttonGotIt: MaterialButton,
    val lottieTutorial: LottieAnimationView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
