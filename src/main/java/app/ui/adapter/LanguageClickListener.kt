package app.ui.adapter

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LanguageApp

/**
 * A tap on a language row (kind 0) or on its radio button (kind 1): the row's language goes to
 * the holder's callback.
 */
class LanguageClickListener(
    private val holder: LanguageViewHolder,
    private val item: LanguageApp,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.onLanguageClick(item)
    }
}
