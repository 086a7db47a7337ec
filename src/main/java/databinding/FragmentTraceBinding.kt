/*
 * Gathers the trace screen's views: a camera preview and sticker layer, the top and options bars,
 * the opacity slider, the take-photo panel, two native ads, and nested bindings for the controls
 * and tutorial includes. There is no inflate or bind, so the caller finds every view. The caller
 * also supplies all twenty-eight values in constructor order, including ready-made
 * LayoutControlsBinding and LayoutTutorialBinding instances.
 */
package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.slider.Slider
import com.veltelix.ads.NativeAdView
import com.xiaopo.flying.sticker.StickerView
import common.LayoutTutorialBinding
import widgets.LayoutControlsBinding

/** View binding of fragment_trace (looked up by TraceFragment). */
class FragmentTraceBinding(
    private val rootView: ConstraintLayout,
    val banner: RelativeLayout,
    val buttonBack: ImageView,
    val buttonCamera: ImageView,
    val buttonCloseTakePhoto: ImageView,
    val buttonComplete: MaterialCardView,
    val buttonExtend: ImageView,
    val buttonFlash: ImageView,
    val buttonFlip: LinearLayout,
    val buttonLock: ImageView,
    val buttonOpacity: LinearLayout,
    val buttonTakePhoto: LinearLayout,
    val buttonZoom: ImageView,
    val cameraPreview: PreviewView,
    val lottieHand: LottieAnimationView,
    val ivBg: AppCompatImageView,
    val layoutAdjustAlpha: ConstraintLayout,
    val layoutControls: LayoutControlsBinding,
    val layoutDrawing: ConstraintLayout,
    val layoutLayerBackground: LinearLayout,
    val layoutOptions: LinearLayout,
    val layoutTakePhoto: ConstraintLayout,
    val layoutTutorial: LayoutTutorialBinding,
    val linearLayoutTop: ConstraintLayout,
    val nativeAd: NativeAdView,
    val nativeAdBottom: NativeAdView,
    val progressLoading: CircularProgressIndicator,
    val slider: Slider,
    val stickerView: StickerView
) : ViewBinding {
    /**
     * Returns only the outer ConstraintLayout, not the roots of the nested bindings.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
