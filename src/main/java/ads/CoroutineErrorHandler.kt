package ads

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Exception handler added to background launches: a failed job is logged and dropped, so the
 * app keeps running and the job's LiveData keeps its previous value. [index] only tells the
 * launch sites apart in the log.
 */
class CoroutineErrorHandler(val index: Int) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.w("CoroutineErrorHandler", "job $index failed", exception)
    }
}
