/*
 * Performs one active socket probe, then runs on the main dispatcher the same UiTask the network
 * callback would choose. This keeps the no-internet layout consistent with the probe result.
 */
package app.mainactivity

import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkStateCoroutine(private val activity: MainActivity) {

    suspend fun run() {
        val hasInternet = InternetCheckFlowCoroutine().check()

        withContext(Dispatchers.Main) {
            if (hasInternet) {
                UiTask(activity, NetworkStateCallback.hasInternet).run()
            } else {
                UiTask(activity, NetworkStateCallback.notInternet).run()
            }
        }
    }
}
