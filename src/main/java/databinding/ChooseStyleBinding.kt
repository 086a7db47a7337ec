/*
 * Holds, for the style-choice screen, the root layout and eleven child views that whoever builds
 * it passes in. It has no inflate or bind of its own, so every lookup and the argument order are
 * the caller's job.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.veltelix.ads.NativeAdView

/** View binding of the choose_style layout. */
class ChooseStyleBinding(
    private val rootView: ConstraintLayout,
    val buttonSave: ImageView,
    val textSketchGuide: TextView,
    val style1: MaterialCardView,
    val style2: MaterialCardView,
    val iconCheckSketch: ImageView,
    val iconCheckTrace: ImageView,
    val imageSketchGuide: LottieAnimationView,
    val imageTraceGuide: LottieAnimationView,
    val nativeAd: NativeAdView,
    val nativeAdView: NativeAdView,
    val toolbar: ConstraintLayout
) : ViewBinding {
    /**
     * Returns the stored root typed only as View, so callers that need ConstraintLayout methods
     * must cast.
     */
    override fun getRoot(): View = rootView
}
