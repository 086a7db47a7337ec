/*
 * Holds a PhotoItemBinding and the tap callback; the binding's root must be a MaterialCardView, or
 * construction throws.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import views.PhotoItemBinding

class PhotoHolder(
    val binding: PhotoItemBinding,
    val onItemPhotoClick: (String) -> Unit,
) : RecyclerView.ViewHolder(binding.root as MaterialCardView)
