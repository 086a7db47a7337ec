/*
 * Logs a "list_sketch_scroll_sketch" event on every scroll change of the attached view, ignoring
 * all offsets.
 */
package app.listcategory

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListCategoryFragment
import extensions.*

class CategoryScrollListener(
    val fragment: ListCategoryFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        fragment.logEvent("list_sketch_scroll_sketch", null)
    }
}
