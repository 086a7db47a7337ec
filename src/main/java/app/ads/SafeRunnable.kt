/*
 * Type 0 reposts the wrapped Runnable 100 ms later through Handler(), which uses the calling
 * thread's Looper; any other type runs it at once and logs any Exception instead of rethrowing it.
 */
package app.ads

import android.os.Handler
import android.util.Log

class SafeRunnable(val runnable: Runnable, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                Handler().postDelayed(runnable, 100)
            }

            else -> {
                try {
                    runnable.run()
                } catch (e: Exception) {
                    Log.e("Executor", "Background execution failure.", e)
                }
            }
        }
    }
}
