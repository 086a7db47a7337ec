package trace

import com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace.TraceFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import utils.AppPreferences

/**
 * Runs off the main thread while the first-time tutorial shows: stores that it was shown, so
 * later visits skip it.
 */
class ShowGuideCoroutine(private val fragment: TraceFragment, @Suppress("unused") private val completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.context ?: return
        AppPreferences.getPreferences().edit().putBoolean("KEY_IS_SHOW_GUIDE_TRACE", false).apply()
    }
}
