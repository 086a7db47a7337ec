/*
 * Keeps one parsed ad configuration in memory, backed by a private preferences file. getConfig
 * fills the cache on its first call: it reads the stored JSON under "ad_manager", falls back to
 * the bundled app config when that is empty, then parses it and passes it to setConfig, which
 * writes the JSON back. isEnabled relies on getConfig.
 */
package adconfig

import android.content.Context
import android.content.SharedPreferences
import app.ads2.AdConfigLoader
import constants.AdConstants
import app.indicator.PagerIndicatorBridge

class AdConfigStore(val context: Context) {
    private var config: AdConfig? = null
    private val prefs = lazy { context.getSharedPreferences("AppAdsConfig", Context.MODE_PRIVATE) }

    fun getConfig(): AdConfig? {
        if (config == null) {
            var string = (prefs.value as SharedPreferences).getString("ad_manager", "")
            if (string == null || string.length == 0) {
                // Nothing cached yet: the default holder must exist before the bundled config is read
                AdConstants.instance!!
                string = PagerIndicatorBridge.readAppConfig(context)
            }
            // When both sources give an empty string, config stays null, so the next getConfig
            // call reads and parses again.
            val parsed = if (string.length == 0) null else AdConfigLoader.parseConfig(string)
            setConfig(parsed)
        }
        return config
    }

    fun isEnabled(): Boolean {
        val cfg = getConfig()
        return cfg?.configs?.enable ?: false
    }

    fun setConfig(cfg: AdConfig?) {
        config = cfg
        if (cfg != null) {
            val json = AdConfigLoader.toJson(cfg)
            (prefs.value as SharedPreferences).edit().putString("ad_manager", json.toString()).commit()
        }
    }

    companion object {
        @JvmField
        var instance: AdConfigStore? = null
    }
}
