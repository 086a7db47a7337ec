package app.init

import android.app.Application
import app.ads2.AdBlocker

/**
 * Sets up the AdMob unit blocker, the twin of the Meta one the SDK initializer sets up just
 * before.
 */
class AppInitializer {
    fun initialize(application: Application) {
        if (AdBlocker.instance == null) {
            AdBlocker.instance = AdBlocker(application)
        }
    }

    companion object {
        @JvmField
        val instance = AppInitializer()
    }
}
