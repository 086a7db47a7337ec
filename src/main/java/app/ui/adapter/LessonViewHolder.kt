/*
 * Holds a lesson card's binding together with the adapter's LessonLevel and its two-argument
 * lesson click callback.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LessonLevel
import com.google.android.material.card.MaterialCardView
import databinding.ItemLessonBinding

class LessonViewHolder(
    val binding: ItemLessonBinding,
    val lessonLevel: LessonLevel,
    val onItemLessonClick: (Any?, Any?) -> Unit
) : RecyclerView.ViewHolder(binding.root as MaterialCardView)
