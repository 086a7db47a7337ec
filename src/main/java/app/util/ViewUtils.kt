package app.util

import android.view.View

/**
 * View helpers shared by the screens and the ad layer.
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
}
