package app.util

/**
 * Wraps a callback as a Runnable that runs it; the kind tells the call sites apart (merged
 * lambdas) and does not change what runs. A null callback does nothing.
 */
class CallbackWrapper(private val callback: Runnable?, private val kind: Int) : Runnable {
    override fun run() {
        callback?.run()
    }
}
