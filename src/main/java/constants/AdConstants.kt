package constants

import adconfig.Configuration2
import com.google.android.gms.ads.AdSize

/**
 * The ad layer's root: the app's configuration and the instance that marks the ad layer as set
 * up. Setting the configuration sets up the instance, so loaders that require it may run.
 */
class AdConstants(val settings: Configuration2) {

    companion object {
        @JvmField
        var instance: AdConstants? = null

        @JvmField
        var defaultBannerSize: AdSize? = AdSize.BANNER

        var configuration: Configuration2? = null
            set(value) {
                field = value
                instance = value?.let { AdConstants(it) }
            }
    }
}
