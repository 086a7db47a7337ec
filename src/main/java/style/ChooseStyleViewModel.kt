package style

import androidx.lifecycle.ViewModel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.choosestyle.ChooseStyleEvent
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.choosestyle.SaveStyle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The style screen's events: applying a style answers SaveStyle, once, to the screen. */
class ChooseStyleViewModel : ViewModel() {
    private val eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val events: SharedFlow<Any> = eventFlow

    fun sendEvent(event: ChooseStyleEvent) {
        when (event) {
            is ChooseStyleEvent.ApplyStyleClick -> eventFlow.tryEmit(SaveStyle)
        }
    }
}
