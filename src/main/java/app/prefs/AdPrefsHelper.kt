package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The ad layer's own preferences (for example whether this is the first ad preload of the
 * install). One per process, holding the application context.
 */
class AdPrefsHelper(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("AdPrefsHelper", Context.MODE_PRIVATE)

    companion object {
        @JvmField
        var instance: AdPrefsHelper? = null
    }
}
