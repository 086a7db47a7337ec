/*
 * Defers showing a native ad placement into a NativeAdView until run. Mode 1 first makes the view
 * visible through ViewUtils.show. Then both modes call showNativeAd with the fragment, key and
 * view.
 */
package app.ads2

import androidx.fragment.app.Fragment
import app.util.ViewUtils
import com.veltelix.ads.NativeAdView

class NativeAdShowTask : Runnable {
    private val mode: Int
    private val placementKey: String
    private val controller: AdManager
    private val fragment: Fragment
    private val nativeAdView: NativeAdView

    /**
     * Passing the view first selects mode 1; the parameter order alone tells the two constructors
     * apart.
     */
    constructor(nativeAdView: NativeAdView, controller: AdManager, fragment: Fragment, key: String) {
        this.mode = 1
        this.nativeAdView = nativeAdView
        this.controller = controller
        this.fragment = fragment
        this.placementKey = key
    }

    constructor(controller: AdManager, fragment: Fragment, key: String, nativeAdView: NativeAdView) {
        // Mode 0 shows the placement with no view preparation.
        this.mode = 0
        this.nativeAdView = nativeAdView
        this.controller = controller
        this.fragment = fragment
        this.placementKey = key
    }

    override fun run() {
        when (mode) {
            0 -> controller.showNativeAd(fragment, placementKey, nativeAdView)
            else -> {
                // The view is made visible before showNativeAd is called.
                ViewUtils.show(nativeAdView)
                controller.showNativeAd(fragment, placementKey, nativeAdView)
            }
        }
    }
}
