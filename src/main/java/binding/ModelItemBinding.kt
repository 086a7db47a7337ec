package binding

import android.view.View
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBinding

/** View binding of a model card: item_model (kind 0) or item_model_category (kind 1). */
class ModelItemBinding(
    private val rootView: MaterialCardView,
    val buttonFavorite: ImageView,
    val image: ImageView,
    val imageAds: ImageView,
    val tagPremium: MaterialTextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
