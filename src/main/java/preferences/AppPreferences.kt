package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings (such as pref_language_code), opened on first use.
 */
class AppPreferences(context: Context) {
    val sharedPreferences: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        const val PREFS_NAME = "APP_PREFERENCES"
    }
}
