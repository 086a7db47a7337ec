package app.data

import android.content.Context

/** The models the user opened: MODEL_<url> holds the time of the last selection. */
object SketchHistory {
    fun addUrl(context: Context, url: String) {
        context.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).edit()
            .putLong("MODEL_$url", System.currentTimeMillis()).apply()
    }
}
