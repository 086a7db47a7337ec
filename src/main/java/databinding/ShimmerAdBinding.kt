package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/** View binding of the native ad's shimmer placeholder (the commonShimmerLayout include). */
class ShimmerAdBinding(val commonShimmerLayout: ShimmerFrameLayout) : ViewBinding {
    override fun getRoot(): View = commonShimmerLayout
}
