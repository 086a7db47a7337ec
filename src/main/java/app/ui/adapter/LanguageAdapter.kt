/*
 * Lists app languages in a RecyclerView, with a flag, a name and a radio button in each row.
 * onCreateViewHolder builds a RowBinding only after checking that all three child views exist.
 * onBindViewHolder fills the row from a LanguageApp and sets click listeners on both the row and
 * the radio button. ModelItemDiffCallback handles diffing.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LanguageApp
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import databinding.RowBinding

class LanguageAdapter(
    private val onLanguageClick: (LanguageApp) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(
            parent.context
        ).inflate(
            R.layout.item_language,
            parent,
            false
        )
        // id of the first child view that could not be found
        var missingId = R.id.flag
        // The ids are checked in the order flag, language, radioCheck, and missingId moves on
        // before each lookup. If flag and language are found but radioCheck is not, the exception
        // names radioCheck.
        val flag = ViewBindings.findChildViewById<ImageView>(view, R.id.flag)
        if (flag != null) {
            missingId = R.id.language
            val language = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.language)
            if (language != null) {
                missingId = R.id.radioCheck
                val radioCheck = ViewBindings.findChildViewById<RadioButton>(view, R.id.radioCheck)
                if (radioCheck != null) {
                    val binding = RowBinding(view as ConstraintLayout, flag, language, radioCheck, 0)
                    return LanguageViewHolder(binding, onLanguageClick)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each entry must be a LanguageApp, or the cast throws.
        val item = getItem(position) as LanguageApp
        (holder as LanguageViewHolder).apply {
            (binding.label as MaterialTextView).text = item.language
            Glide.with(binding.icon).load(item.flag).into(binding.icon as ImageView)
            val root = binding.root
            // The row and the radio button each get a LanguageClickListener, with kinds 0 and 1,
            // so a tap on either one is handled.
            root.setOnClickListener(LanguageClickListener(this, item, 0))
            val radioCheck = binding.control as RadioButton
            radioCheck.setOnClickListener(LanguageClickListener(this, item, 1))
            // isSelected drives both the radio check and the row's activated state, so the two
            // match after each bind.
            radioCheck.isChecked = item.isSelected
            root.isActivated = item.isSelected
        }
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ModelItemDiffCallback(1)
    }
}
