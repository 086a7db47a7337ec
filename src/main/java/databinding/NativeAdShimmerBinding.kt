package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView

/**
 * View binding of fragment_splash: the logo, the app name and the loading bar.
 */
class NativeAdShimmerBinding(
    private val rootView: ConstraintLayout,
    val imageView2: ImageView,
    val materialTextView3: MaterialTextView,
    val progressLoading: LinearProgressIndicator
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
