/*
 * Carries the dialog's root and its cancel and exit buttons, all supplied by the constructor's
 * caller.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** View binding of fragment_exit_sketch_dialog (looked up by ExitSketchDialogFragment). */
class ExitSketchDialogBinding(
    private val rootView: ConstraintLayout,
    val buttonCancel: MaterialButton,
    val buttonExit: MaterialButton
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return to ConstraintLayout, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
