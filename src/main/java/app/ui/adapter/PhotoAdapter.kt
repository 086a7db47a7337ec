/*
 * Shows photos and videos as cards, built from a list of path strings; each one is loaded with
 * Glide, and videos are marked with a play icon. onCreateViewHolder requires two children and
 * builds a PhotoHolder. onBindViewHolder casts the item to String, loads it into the image, and
 * passes the same string to onItemPhotoClick when the card is tapped.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.card.MaterialCardView

import views.PhotoItemBinding

class PhotoAdapter(
    val onItemPhotoClick: (String) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = ModelItemDiffCallback(6)
    }

    /**
     * The first child that findChildViewById returns null for is named in the exception through
     * missingId.
     * The root must be a MaterialCardView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_photo_album_profile, parent, false)
        // Id of the child view checked last, reported when it is missing
        var missingId = R.id.imageVideoPlay
        val imageVideoPlay = ViewBindings.findChildViewById<View>(itemView, R.id.imageVideoPlay) as ImageView?
        if (imageVideoPlay != null) {
            missingId = R.id.imageView
            val imageView = ViewBindings.findChildViewById<View>(itemView, R.id.imageView) as ImageView?
            if (imageView != null) {
                val binding = PhotoItemBinding(itemView as MaterialCardView, imageVideoPlay, imageView, 3)
                return PhotoHolder(binding, onItemPhotoClick)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as PhotoHolder
        // The list is typed Any, so every submitted entry must be a String or this cast throws.
        val item = getItem(position) as String

        holder.binding.apply {

            Glide.with(imageView).load(item).into(imageView as ImageView)
            (root as MaterialCardView).setOnClickListener {
                holder.onItemPhotoClick.invoke(item)
            }

            // substringAfterLast returns the whole string when it contains no dot, and the
            // comparison is case-sensitive. So "a/clip.mp4" shows the play icon, while "clip.MP4"
            // and "photo.jpg" hide it.
            val type = item.substringAfterLast(".")
            (imageVideoPlay as ImageView).visibility = if (type == "mp4") View.VISIBLE else View.GONE
        }
    }

}
