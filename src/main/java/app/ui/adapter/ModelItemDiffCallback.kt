package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem

/**
 * Lessons (viewType 2) compare as Lesson values; every other viewType casts both items to
 * ModelItem, and its branches make identical checks.
 */
class ModelItemDiffCallback(val viewType: Int) :
    DiffUtil.ItemCallback<Any>() {

    /**
     * A change in lock state or clickTime counts as a content change and causes a rebind.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Lessons (viewType 2) are compared as whole values.
        if (viewType == 2) return oldItem == newItem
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
        if (viewType == 2) return (oldItem as Lesson).previewImageUrl == (newItem as Lesson).previewImageUrl
        val oldModel = oldItem as ModelItem
        val newModel = newItem as ModelItem
        return when (viewType) {
            4 -> (oldModel.url == newModel.url)
            else -> (oldModel.url == newModel.url)
        }
    }
}
