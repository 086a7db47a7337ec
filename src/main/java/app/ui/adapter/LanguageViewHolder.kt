/*
 * Holds the row binding and the language click callback for a bound language row.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LanguageApp
import databinding.RowBinding

class LanguageViewHolder(
    val binding: RowBinding,
    val onLanguageClick: (LanguageApp) -> Unit
) : RecyclerView.ViewHolder(binding.root)
