/*
 * Routes preview clicks through loadAdWithCallback. Action 0 logs a back event and passes
 * PreviewRunnable action 2, which dismisses. Any other value passes PreviewRunnable action 1,
 * which checks camera permission before opening the sketch.
 */
package app.listcategory

import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.PreviewFragment
import extensions.*

class PreviewClickListener(private val fragment: PreviewFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.logEvent("preview_sketch_click_back", null)
                fragment.loadAdWithCallback("full_back_sketch", PreviewRunnable(fragment, 2))
            }
            else -> {
                fragment.loadAdWithCallback("full_draw", PreviewRunnable(fragment, 1))
            }
        }
    }
}
