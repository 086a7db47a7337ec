/*
 * Holds the card's binding and the two callbacks from ModelAdapter, so that listeners set during
 * binding can call them.
 */
package app.ui.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import binding.ModelItemBinding

import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem

class ModelHolder(
    val binding: ModelItemBinding,
    val onItemModelClick: (ModelItem) -> Unit,
    val onFavouriteModelClick: (ModelItem, ImageView) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
