package app.listcategory

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.CameraFragment
import databinding.CameraBinding
import kotlin.jvm.internal.q_2

/**
 * Deferred work chosen by action: 0 repeats the back click, 1 shows the done layout, and any other
 * value calls q_2.s.
 */
class CameraRunnable(private val fragment: CameraFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                q_2.A(fragment, "camera_click_back", null)
                q_2.k(fragment)
            }
            // The binding may be null by the time this runs, and then the update is skipped.
            1 -> {
                (fragment.binding as CameraBinding?)?.layoutDone?.visibility = View.VISIBLE
            }
            else -> q_2.s(fragment)
        }
    }
}
