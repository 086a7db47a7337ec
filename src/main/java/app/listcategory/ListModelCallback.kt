package app.listcategory

import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.ListModelFragment
import extensions.*

/** Fills the model list (action 0) or handles a click on a model (other actions). */
class ListModelCallback(
    val fragment: ListModelFragment,
    val action: Int,
) : (Any?) -> Unit {
    override fun invoke(current: Any?) {
        when (action) {
            // Needs a non-null List<ModelItem>; anything else throws on the cast.
            0 -> fragment.adapter.value.submitList(current as List<ModelItem>)

            else -> {
                val model = current as ModelItem
                // Selection goes through ModelSelectTask action 0. That records the history and
                // passes on action 1, which opens the preview.
                fragment.loadAdWithCallback("full_category",
                    ModelSelectTask(fragment, model, 0)
                )
            }
        }
    }
}
