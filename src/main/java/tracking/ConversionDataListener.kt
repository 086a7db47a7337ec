/*
 * Writes every AppsFlyer attribution callback, whether success or failure, to the debug log, and
 * keeps nothing.
 */
package tracking

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener

/**
 * Receives AppsFlyer's install attribution; the app only records it in the log.
 */
class ConversionDataListener(private val debug: Boolean) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        Log.d(TAG, "conversion data: $data")
    }

    override fun onConversionDataFail(error: String?) {
        Log.d(TAG, "conversion data failed: $error")
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        Log.d(TAG, "app open attribution: $data")
    }

    override fun onAttributionFailure(error: String?) {
        Log.d(TAG, "attribution failed: $error")
    }

    private companion object {
        /**
         * All four callbacks log under this one tag, so filtering the log on ConversionData shows
         * every attribution result.
         */
        const val TAG = "ConversionData"
    }
}
