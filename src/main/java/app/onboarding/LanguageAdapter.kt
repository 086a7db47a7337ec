/*
 * Shows LanguageSelector entries in a RecyclerView list. onCreateViewHolder inflates a row and
 * builds its binding by hand, and each holder gets the same onSelect callback. onBindViewHolder
 * stores the entry on the holder and styles the row from isCheck. A tap on a row reaches onSelect
 * through the holder. The diff callback matches rows by language, so a change to isCheck rebinds
 * the existing row and does not replace it.
 */
package app.onboarding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.android.material.card.MaterialCardView
import com.norridor.data.model.LanguageSelector
import databinding.LanguageItemBinding

class LanguageAdapter(
    @JvmField val onSelect: (LanguageSelector) -> Unit,
) : ListAdapter<LanguageSelector, LanguageViewHolder>(
    DIFF_CALLBACK
) {
    override fun onBindViewHolder(
        holder: LanguageViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        // The holder reads this lateinit item on click, so it must be set on every bind, or a
        // recycled row would report its previous entry.
        holder.item = item
        with(holder.binding) {
            // A quarter-size copy of the same image is shown as a thumbnail while the full image
            // loads.
            val sizedRequest = Glide.with(ivLanguage).`as`(Drawable::class.java).sizeMultiplier(0.25f)
            Glide.with(ivLanguage).load(item.language.imageRes).thumbnail(sizedRequest).into(ivLanguage)
            tvLanguage.text = item.language.countryName
            // A checked entry gets blue text and an unchecked one dark text, matching the check
            // icon set on the next line.
            tvLanguage.setTextColor(if (item.isCheck) Color.parseColor("#359EFF") else Color.parseColor("#1B1B1F"))
            ivCheck.setImageResource(if (item.isCheck) R.drawable.ic_select_language_blue else R.drawable.ic_uncheck)
            root.background = if (item.isCheck) ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_item_language_unselect) else ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_sound_unselect)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.common_item_language, parent, false)
        // Resolves the item's child views, reporting the first one that is missing
        var missingId = R.id.cardViewLanguage
        // missingId is moved forward before each lookup, so on failure it still holds the id of
        // the view that was not found.
        val cardViewLanguage = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cardViewLanguage)
        if (cardViewLanguage != null) {
            missingId = R.id.ivCheck
            val ivCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCheck)
            if (ivCheck != null) {
                missingId = R.id.ivLanguage
                val ivLanguage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivLanguage)
                if (ivLanguage != null) {
                    missingId = R.id.tvLanguage
                    val tvLanguage = ViewBindings.findChildViewById<TextView>(view, R.id.tvLanguage)
                    if (tvLanguage != null) {
                        // The layout root is cast to RelativeLayout, so a different root type
                        // throws ClassCastException here.
                        val binding = LanguageItemBinding(view as RelativeLayout, cardViewLanguage, ivCheck, ivLanguage, tvLanguage)
                        return LanguageViewHolder(
                            binding,
                            onSelect
                        )
                    }
                }
            }
        }
        // Turns the numeric id into its resource name so the error message says which view is
        // absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LanguageSelector>() {
            // Identity is the language alone. If the same language comes back with isCheck
            // flipped, the row counts as the same item with changed contents and is rebound in
            // place.
            override fun areItemsTheSame(oldItem: LanguageSelector, newItem: LanguageSelector): Boolean =
                oldItem.language == newItem.language

            // Full equals comparison, so any changed field, including isCheck, triggers a rebind.
            override fun areContentsTheSame(oldItem: LanguageSelector, newItem: LanguageSelector): Boolean =
                oldItem == newItem
        }
    }
}
