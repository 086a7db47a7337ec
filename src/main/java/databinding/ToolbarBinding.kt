package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of the module screens' toolbar (the toolbar_wrapper include): back and title. */
class ToolbarBinding(
    private val rootView: ConstraintLayout,
    val btnBack: ImageView,
    val tvTitle: TextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
