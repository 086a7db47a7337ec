package app.util

import analytics.Analytics
import android.app.Activity
import android.view.View

/**
 * View and event helpers shared by the screens and the ad layer.
 */
object ViewUtils {

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun logEvent(activity: Activity?, name: String) {
        Analytics.logEvent(activity, name)
    }
}
