package trace

import com.evnelia.sketch.ardrawing.paint.cartoon.ui.trace.TraceFragment

/**
 * Kinds 0 and 1 read the picture's path and type from the arguments; kind 2 is the rate dialog's
 * cancel, which keeps the screen; kinds 3 (the rate dialog's exit) and 4 (the exit dialog's exit)
 * leave the screen.
 */
class TraceAction(private val fragment: TraceFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.args.path
        1 -> fragment.args.typePhoto
        2 -> Unit
        else -> fragment.leaveScreen()
    }
}
