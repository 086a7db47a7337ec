/*
 * Runs a fully-drawn report callback at the next draw of the activity's decor view and then stops
 * listening for draws. execute stores the runnable and forces a redraw while the draw listener is
 * attached; otherwise it posts a type 0 TaskRunnable for the next animation frame. onDraw runs the
 * pending runnable and clears it.
 */
package app.util

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity

class FullyDrawnExecutor(val activity: ComponentActivity) : ReportExecutor, ViewTreeObserver.OnDrawListener, Runnable {

    // Without a pending runnable, the draw listener is dropped once this time has passed.
    val deadline = SystemClock.uptimeMillis() + 10*1000L
    var listenerAdded = false

    fun attachToView(view: View) {
        if (!listenerAdded) {
            listenerAdded = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    var pendingRunnable: Runnable? = null

    override fun execute(runnable: Runnable) {
        pendingRunnable = runnable
        if (listenerAdded) {
            val decorView = activity.window.decorView
            // invalidate may only be called on the UI thread, so other threads use postInvalidate.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
            } else {
                decorView.postInvalidate()
            }
        } else {
            activity.window.decorView.postOnAnimation(TaskRunnable(this, 0))
        }
    }

    override fun onDraw() {
        val runnable = pendingRunnable
        if (runnable != null) {
            runnable.run()
            pendingRunnable = null
            val reporter = activity.fullyDrawnReporter
            val isFullyDrawnReported = synchronized(reporter.lock) {
                reporter.reportedFullyDrawn
            }
            // Listening stops once the reporter has reported. The removal is posted because a draw
            // listener may not be removed from inside onDraw.
            if (isFullyDrawnReported) {
                listenerAdded = false
                activity.window.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > deadline) {
            listenerAdded = false
            activity.window.decorView.post(this)
        }
    }

    override fun run() {
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }
}
