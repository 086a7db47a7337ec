package facebook

import adkit.AdResponse
import ads.NativeAdLoader
import android.content.Context
import com.veltelix.ads.NativeAdView

/**
 * A Meta Audience Network native unit in the icon layout. This build carries no Meta native, so a
 * load always fails and the waterfall moves on to the next unit.
 */
class FacebookIconNativeAd(val unitId: String) : AdResponse {
    override fun load(context: Context, loader: NativeAdLoader): AdResponse {
        loader.loadAd()
        return this
    }

    override fun populate(view: NativeAdView) {
    }
}
