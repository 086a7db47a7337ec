package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's SHARE_PREF file, where the screens keep their counters and first-time flags. */
object PrefsHelper {
    fun getPrefs(context: Context): SharedPreferences = context.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
}
