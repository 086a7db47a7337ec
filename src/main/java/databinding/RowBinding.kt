package databinding

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/**
 * View binding of item_language, one row of the language list: its flag (icon), name (label) and
 * radio button (control). The kind tells the row layouts apart.
 */
class RowBinding(
    private val rootView: ConstraintLayout,
    val icon: ImageView,
    val label: MaterialTextView,
    val control: RadioButton,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
