package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/** View binding of fragment_confirm_remove_sketch: its no and yes buttons. */
class ConfirmDialogBinding(
    private val rootView: ConstraintLayout,
    val buttonNo: MaterialTextView,
    val buttonYes: MaterialTextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
