package remoteconfig

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Holds the Remote Config instance for MultiHelper (type 22) and runs [onComplete] once a fetch
 * has ended, whether it succeeded or failed, so that the app goes on with the values it has.
 */
class RemoteConfigManager {

    val remoteConfig: Lazy<FirebaseRemoteConfig> = lazy { FirebaseRemoteConfig.getInstance() }

    /** Run once when the current fetch ends; cleared before it runs. */
    var onComplete: Runnable? = null

    fun onFetchSuccess() {
        Log.d(TAG, "Remote config fetched and activated")
        finish()
    }

    fun onFetchFailure(e: Exception) {
        // The active values (or the defaults) stay in use.
        Log.w(TAG, "Remote config fetch failed", e)
        finish()
    }

    fun onFetchComplete() {
        // Success and failure each also reach here; only the first callback runs onComplete.
        finish()
    }

    private fun finish() {
        val action = onComplete ?: return
        onComplete = null
        action.run()
    }

    companion object {
        private const val TAG = "RemoteConfigManager"
    }
}
