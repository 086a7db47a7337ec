package support

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view by id inside a layout's root, as view binding does; null when it is absent. */
object ViewFinder {
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
