/*
 * Shows a list of models as cards, each with a picture loaded from a remote source, a favourite
 * heart and markers for locked entries. onCreateViewHolder inflates the card layout, finds its
 * four required children and wraps them in a ModelHolder with the two callbacks passed to the
 * constructor. onBindViewHolder then fills those views from the ModelItem at the given position.
 * Taps on the picture or the heart set item.clickTime and pass the item to the matching callback
 * through the holder. The lock markers and the heart state are read again on every bind, from the
 * "is_iap_enable" flag and from the "SHARE_PREF" preferences.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.util2.MultiHelper
import binding.ModelItemBinding

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.ModelItem
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import support.ViewFinder
import androidx.recyclerview.widget.DiffUtil
import extensions.loadRemote

/**
 * Both callbacks are copied into every ModelHolder, so the listeners set during binding reach them
 * through the holder rather than through the adapter.
 */
class ModelAdapter(
    val onItemModelClick: (ModelItem) -> Unit,
    val onFavouriteModelClick: (ModelItem, ImageView) -> Unit,
) : ListAdapter<ModelItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        val DIFF_CALLBACK = ModelItemDiffCallback(5) as DiffUtil.ItemCallback<ModelItem>
    }

    /** Empties the list while the models load; models that arrived first stay. */
    fun clearAndSubmitLoading() {
        if (currentList.isEmpty()) submitList(emptyList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_model, parent, false)
        // Id of the child view checked last, reported when it is missing
        var missingId = R.id.buttonFavorite
        // Children are looked up in a fixed order, and missingId is set before each lookup, so the
        // exception names the first child that is absent. For example, if buttonFavorite is found
        // but image is not, the exception names R.id.image.
        val buttonFavorite = ViewFinder.findChildViewById(R.id.buttonFavorite, itemView) as ImageView?
        if (buttonFavorite != null) {
            missingId = R.id.image
            val image = ViewFinder.findChildViewById(R.id.image, itemView) as ImageView?
            if (image != null) {
                missingId = R.id.imageAds
                val imageAds = ViewFinder.findChildViewById(R.id.imageAds, itemView) as ImageView?
                if (imageAds != null) {
                    missingId = R.id.tagPremium
                    val tagPremium = ViewFinder.findChildViewById(R.id.tagPremium, itemView) as MaterialTextView?
                    if (tagPremium != null) {
                        // This cast throws ClassCastException if the root of the layout is not a
                        // MaterialCardView.
                        val binding = ModelItemBinding(
                            itemView as MaterialCardView,
                            buttonFavorite,
                            image,
                            imageAds,
                            tagPremium,
                            0
                        )
                        return ModelHolder(binding, onItemModelClick, onFavouriteModelClick)
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ModelHolder instances are created above, so this cast holds; any other holder type
        // would throw.
        holder as ModelHolder
        val item = getItem(position)

        holder.binding.apply {

            image.loadRemote(item.url)

            // setOnClickListener replaces the earlier listener, so a recycled card does not keep
            // the previous item's handler.
            image.setOnClickListener {
                item.clickTime = System.currentTimeMillis()
                holder.onItemModelClick(item)
            }

            // imageAds and tagPremium never show together. A locked item shows imageAds when the
            // flag is false, and shows tagPremium when the flag is true and KEY_IS_PREMIUM is
            // false. An unlocked item shows neither, and so does a locked item for a premium user
            // with the flag on.
            imageAds.visibility = if (item.isLocked
                && !MultiHelper(22).getBoolean("is_iap_enable")
            ) View.VISIBLE else View.GONE

            tagPremium.visibility =
                if (item.isLocked && MultiHelper(22).getBoolean("is_iap_enable")
                    && !root.context.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
                        .getBoolean(
                            "KEY_IS_PREMIUM", false
                        )

                ) View.VISIBLE else View.GONE

            // Any nonzero Long stored under "FAV_MODEL_" plus the url marks the model as a
            // favourite. The default of 0 means no such entry exists, and this adapter only reads
            // the key.
            val isSave = root.context.getSharedPreferences(
                "SHARE_PREF",
                Context.MODE_PRIVATE
            )
                .getLong("FAV_MODEL_" + item.url, 0)


            buttonFavorite.isActivated = isSave != 0L
            // A tap flips the heart; the callback receives clickTime set to now when the heart is
            // now active (liked) and 0 when it is not.
            buttonFavorite.setOnClickListener {
                // The heart is flipped before the callback runs, so the ImageView handed to the
                // callback already shows the new state.
                buttonFavorite.isActivated = !buttonFavorite.isActivated

                if (buttonFavorite.isActivated) {
                    item.clickTime = System.currentTimeMillis()
                    holder.onFavouriteModelClick(item, buttonFavorite)
                } else {
                    item.clickTime = 0L
                    holder.onFavouriteModelClick(item, buttonFavorite)
                }

            }
        }
    }

}
