package mainactivity

import app.mainactivity.UiTask
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity

/**
 * Runs after the "full_start" ad that ends the language and onboarding flow: the app goes on to
 * the home screen once the activity is resumed.
 */
class FullStartCallback(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        UiTask(activity, 0).run()
    }
}
