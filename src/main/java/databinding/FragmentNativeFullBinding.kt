package databinding

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.veltelix.ads.NativeAdView

/** View binding of fragment_native_full_common: the onboarding ad page's native ad and its placeholder. */
class FragmentNativeFullBinding(
    private val rootView: FrameLayout,
    val nativeAdView: NativeAdView,
    val shimmer: ViewBinding
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
