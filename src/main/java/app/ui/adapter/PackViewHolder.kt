/*
 * Holds a pack row's binding and three callbacks. DispatchClickListener kind 1 calls
 * onCLickSeeMore, and CallbackFunction2 kind 0 calls onFavouriteModelClick with the pack, the item
 * and the checked state.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.PackModel
import binding.PackItemBinding

class PackViewHolder(
    val binding: PackItemBinding,
    val onCLickSeeMore: (PackModel) -> Unit,
    val onClickItem: (PackModel, ModelItem) -> Unit,
    val onFavouriteModelClick: (PackModel, ModelItem, Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
