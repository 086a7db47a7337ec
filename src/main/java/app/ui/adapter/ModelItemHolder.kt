/*
 * Holds the category card's binding together with the click callback and the Boolean favourite
 * callback that the listeners in ModelItemAdapter invoke.
 */
package app.ui.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import binding.ModelItemBinding

import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem

class ModelItemHolder(
    val binding: ModelItemBinding,
    val onItemClick: (ModelItem) -> Unit,
    val onFavouriteModelClick: (ModelItem, Boolean) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
