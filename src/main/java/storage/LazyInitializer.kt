package storage

import android.content.Context

/**
 * Keeps the url of the model last opened for drawing (SHARE_PREF, KEY_MODEL_URL).
 */
object LazyInitializer {
    fun saveModelUrl(context: Context, url: String) {
        context.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).edit().putString("KEY_MODEL_URL", url).apply()
    }
}
