package widgets

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of layout_controls_trace, the trace screen's options bar. */
class LayoutControlsBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutControlsBinding = LayoutControlsBinding(view)
    }
}
