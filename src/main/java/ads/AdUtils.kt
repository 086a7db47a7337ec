package ads

import adconfig.AdConfig
import adconfig.AdConfigs
import android.app.Activity
import android.util.Log
import app.ads2.AdConfigLoader
import app.util2.MultiHelper
import com.facebook.applinks.b_2
import org.json.JSONException
import org.json.JSONObject

/**
 * Loads the ad config from Remote Config into the config store. A section whose remote string is
 * empty or not JSON keeps what the store already had (the stored JSON, else the bundled
 * app_config.JSON).
 */
class AdUtils {

    fun load(
        activity: Activity,
        remoteConfig: MultiHelper,
        unitsKey: String,
        placementsKey: String,
        itemsKey: String,
        onLoaded: () -> Unit
    ) {
        val store = AdConfigLoader.getInstance(activity)
        val current = store.getConfig()
        // Each remote string is an object holding its section(s): {"units": ..},
        // {"configs": .., "placements": ..} and {"ad_item": ..}.
        val json = JSONObject()
        for (key in listOf(unitsKey, placementsKey, itemsKey)) {
            val part = section(remoteConfig, key) ?: continue
            for (name in part.keys()) json.put(name, part.get(name))
        }
        val remote = b_2.a(json)
        store.setConfig(
            AdConfig(
                if (json.has("configs")) remote.configs else current?.configs ?: AdConfigs(),
                remote.units ?: current?.units,
                remote.placements ?: current?.placements,
                remote.adItems ?: current?.adItems
            )
        )
        onLoaded()
    }

    private fun section(remoteConfig: MultiHelper, key: String): JSONObject? {
        val value = remoteConfig.getString(key)
        if (value.isBlank()) return null
        return try {
            JSONObject(value)
        } catch (e: JSONException) {
            Log.d("TAG::", "remote ad config $key is not JSON")
            null
        }
    }

    companion object {
        @JvmStatic
        fun getLoader(activity: Activity): AdUtils = AdUtils()
    }
}
