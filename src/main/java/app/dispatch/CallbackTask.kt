package app.dispatch

/** Runs one of several deferred actions around a callback, selected by [kind]. */
class CallbackTask(
    val kind: Int,
    val callback: () -> Unit,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> com.inmobi.media.e0_2.b(callback)
            1 -> com.inmobi.media.e0_2.a(callback)
            // Runs the callback directly on the current thread, while the other kinds pass it on.
            2 -> {
                callback()
            }
            3 -> com.vungle.ads.internal.util.a0_2.b(callback)
            else -> com.vungle.ads.internal.util.a0_2.a(callback)
        }
    }
}
