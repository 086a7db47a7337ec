package app.binding

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.component.AppToolBar
import com.veltelix.ads.NativeAdView

/**
 * View binding of fragment_home: the banner slot, the Sketch/Artwork/Import/Settings buttons, the
 * premium badge, the app image, the three native ad slots and the toolbar.
 */
class HomeBinding(
    private val rootView: ConstraintLayout,
    val banner: RelativeLayout,
    val buttonArtwork: ConstraintLayout,
    val buttonImport: ConstraintLayout,
    val buttonPremiumActivated: ImageView,
    val buttonSettings: ImageView,
    val buttonSketch: ConstraintLayout,
    val imageViewApp: ImageView,
    val nativeAdView: NativeAdView,
    val nativeAdViewCL: NativeAdView,
    val nativeAdsRecommend: NativeAdView,
    val toolbar: AppToolBar
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
