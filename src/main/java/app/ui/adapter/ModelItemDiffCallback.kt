package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem

/**
 * Model items are compared by url, lock and click time; other item types by equality. viewType
 * selects identical checks in both branches.
 */
class ModelItemDiffCallback(val viewType: Int) :
    DiffUtil.ItemCallback<Any>() {

    /**
     * A change in lock state or clickTime counts as a content change and causes a rebind.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Packs, photos, lessons and languages are data classes: equal values, same content.
        if (oldItem !is ModelItem) return oldItem == newItem
        val oldModel = oldItem as ModelItem
        val newModel = newItem as ModelItem
        return when (viewType) {
            4 -> (oldModel.url == newModel.url && oldModel.isLocked == newModel.isLocked && oldModel.clickTime == newModel.clickTime)
            else -> (oldModel.url == newModel.url && oldModel.isLocked == newModel.isLocked && oldModel.clickTime == newModel.clickTime)
        }
    }

    /**
     * Identity is the url alone, so two entries sharing a url are treated as the same item.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem !is ModelItem) return oldItem == newItem
        val oldModel = oldItem as ModelItem
        val newModel = newItem as ModelItem
        return when (viewType) {
            4 -> (oldModel.url == newModel.url)
            else -> (oldModel.url == newModel.url)
        }
    }
}
