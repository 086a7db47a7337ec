/*
 * Wraps one bound language row, registering itself as the root's click listener and passing the
 * last bound item to the optional handler.
 */
package app.onboarding

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.norridor.data.model.LanguageSelector
import databinding.LanguageItemBinding

class LanguageViewHolder(
    @JvmField val binding: LanguageItemBinding,
    @JvmField val clickHandler: ((LanguageSelector) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root as RelativeLayout), View.OnClickListener {
    /**
     * This is assigned by the adapter on bind; a click before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: LanguageSelector
    init {
        binding.root.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        clickHandler?.invoke(item)
    }

}
