/*
 * Wraps a caller's listener for one ad unit, recording loaded views on the owning
 * AdPlacementLoader and, on retry, moving to the next unit.
 */
package app.ads2

import adconfig.AdUnitItem
import android.content.Context
import android.view.View
import listeners.AdListener

class WrappedAdListener(
    val delegate: AdListener?,
    val owner: AdPlacementLoader,
    val placementKey: String,
    val units: MutableList<AdUnitItem>,
    val adUnit: AdUnitItem,
    val context: Context,
    val placementId: String
) : AdListener {

    override fun onAdLoaded(adView: View) {
        delegate?.onAdLoaded(adView)
        owner.loadedViews[placementKey] = adView
        owner.loadingKeys.remove(placementKey)
    }

    override fun onRetry() {
        owner.loadingKeys.remove(placementKey)
        // The units list is shared with the owner and loses the failed unit on each retry, so
        // repeated failures step through the remaining units.
        units.remove(adUnit)
        owner.loadAdUnit(context, placementId, placementKey, units, delegate)
    }
}
