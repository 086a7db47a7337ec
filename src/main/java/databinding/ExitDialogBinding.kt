package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.veltelix.ads.NativeAdView

/** View binding of fragment_exit_dialog: the No and Yes buttons and the native ad. */
class ExitDialogBinding(
    private val rootView: ConstraintLayout,
    val buttonNo: MaterialButton,
    val buttonYes: MaterialButton,
    val nativeAdView: NativeAdView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
