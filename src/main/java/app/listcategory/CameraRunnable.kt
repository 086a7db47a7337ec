package app.listcategory

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.CameraFragment
import databinding.CameraBinding
import extensions.*

/**
 * Deferred work chosen by action: 0 repeats the back click, 1 shows the done layout, and any other
 * value shows the error toast.
 */
class CameraRunnable(private val fragment: CameraFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.logEvent("camera_click_back", null)
                fragment.dismissSafely()
            }
            // The binding may be null by the time this runs, and then the update is skipped.
            1 -> {
                (fragment.binding as CameraBinding?)?.layoutDone?.visibility = View.VISIBLE
            }
            else -> fragment.showErrorToast()
        }
    }
}
