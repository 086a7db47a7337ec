package screens

import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListModelFragment
import extensions.logEvent

/** Logs a scroll of the model list, as the category screen logs its own. */
class ListModelScrollListener(val fragment: ListModelFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy != 0) fragment.logEvent("category_scroll_sketch", null)
    }
}
