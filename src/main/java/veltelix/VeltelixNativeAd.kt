package veltelix

import adkit.AdResponse
import ads.NativeAdLoader
import android.content.Context
import com.veltelix.ads.NativeAdView

/**
 * A native unit of the in-house ad network. This build carries no in-house ad server, so a load
 * always fails and the waterfall moves on to the next unit.
 */
class VeltelixNativeAd(val unitId: String, val preview: Boolean) : AdResponse {
    override fun load(context: Context, loader: NativeAdLoader): AdResponse {
        loader.loadAd()
        return this
    }

    override fun populate(view: NativeAdView) {
    }
}
