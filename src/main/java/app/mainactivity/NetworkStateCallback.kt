/*
 * Reacts to system network changes for MainActivity. On availability or loss, it queues the
 * matching UiTask on the UI thread and posts true or false to the view model's result LiveData.
 */
package app.mainactivity

import android.net.ConnectivityManager
import android.net.Network
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity

class NetworkStateCallback(private val activity: MainActivity) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        activity.runOnUiThread(UiTask(activity, hasInternet))
        activity.viewModelLazy.result.postValue(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        activity.runOnUiThread(UiTask(activity, notInternet))
        activity.viewModelLazy.result.postValue(false)

    }

    companion object {
        /**
         * These flags are read by UiTask: 1 hides the no-internet layout and 2, like any value
         * other than 0 or 1, shows it.
         */
        const val hasInternet = 1
        const val notInternet = 2
    }
}
