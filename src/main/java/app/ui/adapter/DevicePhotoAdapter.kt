/*
 * Shows device photos in a RecyclerView as image cards. onCreateViewHolder inflates the card and
 * wraps its image in a binding. onBindViewHolder loads the photo path into that image and sets a
 * click listener that passes the photo to the callback given to this adapter.
 * ModelItemDiffCallback works out list diffs.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.DevicePhoto
import com.google.android.material.card.MaterialCardView
import app.listcategory.DevicePhotoActions
import support.ViewFinder
import extensions.loadLocal
import viewbinding.ImageCardBinding

class DevicePhotoAdapter(private val onItemPhotoClick: DevicePhotoActions) :
    ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every list entry must be a DevicePhoto, because any other type throws ClassCastException
        // here.
        val devicePhoto = getItem(position) as DevicePhoto
        (holder as DevicePhotoViewHolder).apply {
            (binding.image as ImageView).loadLocal(devicePhoto.path)
            (binding.root as MaterialCardView).setOnClickListener(DispatchClickListener(0, this, devicePhoto))

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
        val view = LayoutInflater.from(
            parent.context
        ).inflate(
            R.layout.item_device_photo,
            parent,
            false
        )
        // If the image view is missing, creation stops with an exception that names its resource
        // id, instead of building a binding with a null view.
        val image = ViewFinder.findChildViewById(R.id.image, view) as ImageView?
        if (image == null) {
            val resourceName = view.resources.getResourceName(R.id.image)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = ImageCardBinding(1, image, view as MaterialCardView)
        return DevicePhotoViewHolder(binding, onItemPhotoClick)
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ModelItemDiffCallback(0)
    }
}
