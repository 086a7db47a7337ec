/*
 * Keeps the card binding and the photo callback that DispatchClickListener kind 0 calls when the
 * card is tapped.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.DevicePhoto
import com.google.android.material.card.MaterialCardView
import viewbinding.ImageCardBinding

class DevicePhotoViewHolder(
    val binding: ImageCardBinding,
    val onItemPhotoClick: (DevicePhoto) -> Unit
) : RecyclerView.ViewHolder(binding.root as MaterialCardView)
