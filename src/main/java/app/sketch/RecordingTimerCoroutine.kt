package app.sketch

import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The recording timer: once a second counts the fragment's counter up and shows it as hours,
 * minutes and seconds in the stop-record button, until its job is cancelled.
 */
class RecordingTimerCoroutine(private val fragment: SketchFragment, @Suppress("UNUSED_PARAMETER") unused: Any?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(1000)
            val seconds = ++fragment.counter
            fragment.view ?: return
            fragment.binding.buttonStopRecord.text = fragment.getString(
                R.string.recording_time_text, seconds / 3600, seconds / 60 % 60, seconds % 60
            )
        }
    }
}
