package util

import android.util.Log

/**
 * Revenue reporting for paid ad events.
 */
object ViewUtils {
    @JvmStatic
    fun reportRevenue(request: String, currency: String, value: Double) {
        Log.d("TAG::", "ad revenue $request: $value $currency")
    }
}
