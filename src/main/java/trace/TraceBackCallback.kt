package trace

import com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace.TraceFragment

/** The system back on the trace screen (kind 0): the same as its back button. */
class TraceBackCallback(private val fragment: TraceFragment, @Suppress("unused") private val kind: Int) : Runnable {
    override fun run() {
        fragment.handleBackClick()
    }
}
