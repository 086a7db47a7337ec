package adkit

import ads.NativeAdLoader
import android.content.Context
import com.veltelix.ads.NativeAdView

/**
 * One native ad of one network unit: loaded once, then bound into a NativeAdView once.
 */
interface AdResponse {
    fun load(context: Context, loader: NativeAdLoader): AdResponse

    fun populate(view: NativeAdView)
}
