/*
 * Holds the finish dialog's root with its close, not-finished and take-photo controls. It has no
 * factory, so the constructor's caller performs every lookup.
 */
package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/** View binding of fragment_finish_drawing_dialog (looked up by FinishSketchDialogFragment). */
class FinishSketchDialogBinding(
    private val rootView: ConstraintLayout,
    val buttonClose: ImageView,
    val buttonNotFinish: MaterialTextView,
    val buttonTakePhoto: MaterialButton
) : ViewBinding {
    /**
     * Typed as ConstraintLayout, so callers can use layout-specific calls without casting.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
