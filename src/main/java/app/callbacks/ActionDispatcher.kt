package app.callbacks

import android.net.ConnectivityManager
import app.mainactivity.appModule
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.MainApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/**
 * Runs the action selected by index on the captured argument with the value it is called with.
 * Case 2: the activity's loading flag turned on, so its network callback is registered.
 * Case 3: the Koin start declaration, the application as Android context and the app module.
 */
class ActionDispatcher(private val arg: Any?, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            2 -> {
                val activity = arg as MainActivity
                if (value == true) {
                    activity.connectivityManager?.registerDefaultNetworkCallback(
                        activity.networkCallbackLazy as ConnectivityManager.NetworkCallback
                    )
                }
            }
            3 -> {
                val koinApplication = value as KoinApplication
                koinApplication.androidContext(arg as MainApplication)
                koinApplication.modules(appModule)
            }
        }
    }
}
