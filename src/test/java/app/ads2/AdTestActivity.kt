package app.ads2

import adconfig.AdConfigStore
import adconfig.Configuration2
import app.ads.AppOpenManager
import androidx.appcompat.app.AppCompatActivity
import com.facebook.applinks.b_2
import constants.AdConstants
import org.json.JSONObject
import org.robolectric.Robolectric

/** A resumed AppCompat activity with a fresh ad config store holding the given ad config JSON. */
fun adActivity(config: String): AppCompatActivity {
    AdConfigStore.instance = null
    AdConstants.configuration = Configuration2(emptyList())
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
    val activity = controller.setup().get()
    AdConfigLoader.getInstance(activity).setConfig(b_2.a(JSONObject(config)))
    return activity
}

/** Drops the ad layer's process-wide singletons, so that the next test starts with fresh ones. */
fun resetAdLayer() {
    AdManager.instance = null
    AppOpenManager.instance = null
    AppOpenAdManager.instance = null
    AdConfigStore.instance = null
}
