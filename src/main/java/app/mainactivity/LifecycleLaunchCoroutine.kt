/*
 * Defers navigation to the home screen until the activity is resumed, inside a coroutine bound to
 * its lifecycle.
 */
package app.mainactivity

import androidx.lifecycle.lifecycleScope
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity

class LifecycleLaunchCoroutine(private val mainActivity: MainActivity) {

    fun run() {
        mainActivity.lifecycleScope.launchWhenResumed {
            NavigateHomeCoroutine(mainActivity).run()
        }
    }
}
