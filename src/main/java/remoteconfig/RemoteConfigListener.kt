package remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

/**
 * Passes the failure and the end of a fetchAndActivate task to the manager.
 */
class RemoteConfigListener(private val manager: RemoteConfigManager) : OnFailureListener, OnCompleteListener<Boolean> {

    override fun onFailure(e: Exception) {
        manager.onFetchFailure(e)
    }

    override fun onComplete(task: Task<Boolean>) {
        manager.onFetchComplete()
    }
}
