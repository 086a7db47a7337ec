package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The screens' event tracker over Firebase Analytics, used as
 * AnalyticsBuilder(context).build().tracker().logEvent(params, name).
 */
class AnalyticsBuilder(private val context: Context?) {

    fun build(): AnalyticsBuilder = this

    fun tracker(): AnalyticsBuilder = this

    fun logEvent(params: Bundle?, name: String) {
        context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(name, params)
    }
}
