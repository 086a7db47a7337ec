package binding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/**
 * View binding of item_model, one model card: the picture, the favourite heart, the ad mark and
 * the premium tag. The kind tells the card layouts apart.
 */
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
