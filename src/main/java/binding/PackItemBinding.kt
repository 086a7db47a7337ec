package binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of item_sketch_packs, one pack row; the kind tells the row layouts apart. */
class PackItemBinding(
    private val rootView: ConstraintLayout,
    val buttonSeeMore: LinearLayout,
    val recycleViewAnimationPack: RecyclerView,
    val textviewTitle: TextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
