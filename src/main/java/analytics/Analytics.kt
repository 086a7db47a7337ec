package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's event log: every screen and the ad layer report their events through here, to
 * Firebase Analytics. Map values become the event's parameters.
 */
object Analytics {

    @JvmStatic
    fun logEvent(context: Context?, name: String, params: Map<*, *>? = null) {
        context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(name, toBundle(params))
    }

    @JvmStatic
    fun toBundle(params: Map<*, *>?): Bundle? {
        params ?: return null
        val bundle = Bundle()
        for ((key, value) in params) {
            when (value) {
                is Int -> bundle.putInt(key.toString(), value)
                is Long -> bundle.putLong(key.toString(), value)
                is Double -> bundle.putDouble(key.toString(), value)
                is Boolean -> bundle.putBoolean(key.toString(), value)
                else -> bundle.putString(key.toString(), value?.toString())
            }
        }
        return bundle
    }
}
