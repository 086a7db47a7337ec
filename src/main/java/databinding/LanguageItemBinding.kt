package databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** View binding of common_item_language: one language row with its flag, name and check mark. */
class LanguageItemBinding(
    private val rootView: RelativeLayout,
    val cardViewLanguage: MaterialCardView,
    val ivCheck: ImageView,
    val ivLanguage: ImageView,
    val tvLanguage: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
