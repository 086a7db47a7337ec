/*
 * Immutable holder of a banner view and its width and height.
 */
package ads2

import android.view.ViewGroup

data class BannerData(
    val bannerView: ViewGroup,
    val bannerWidth: Int,
    val bannerHeight: Int
)
