package utils

import android.content.Context
import android.content.SharedPreferences
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication

/** The screens' SHARE_PREF file, and the drawing time that the profile shows. */
object AppPreferences {
    fun getPreferences(): SharedPreferences =
        MainApplication.instance.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)

    fun addDrawingTime(millis: Long) {
        val prefs = getPreferences()
        prefs.edit().putLong("KEY_DRAWING_DURATION", prefs.getLong("KEY_DRAWING_DURATION", 0L) + millis).apply()
    }
}
