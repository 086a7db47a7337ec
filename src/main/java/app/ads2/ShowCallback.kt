package app.ads2

/**
 * Runs the wrapped completion once, however often the SDK reports completion.
 */
class ShowCallback(private val action: Runnable) : Runnable {
    private var done = false

    override fun run() {
        if (done) return
        done = true
        action.run()
    }
}
