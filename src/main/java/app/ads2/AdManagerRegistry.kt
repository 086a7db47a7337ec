package app.ads2

import android.app.Application
import app.ads.AppOpenManager

/**
 * Creates the process-wide ad singletons the loaders read with !!: the app-open loader and the
 * placement-level app-open manager.
 */
class AdManagerRegistry {
    fun initialize(application: Application) {
        if (AppOpenManager.instance == null || AppOpenAdManager.instance == null) {
            AppOpenAdManager.initializer.initSdk(application)
        }
    }

    companion object {
        @JvmField
        val instance = AdManagerRegistry()
    }
}
