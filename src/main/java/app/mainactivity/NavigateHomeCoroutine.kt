/*
 * Navigates to the home destination only when navController is set. A null controller does
 * nothing, and navigation exceptions are printed instead of propagated.
 */
package app.mainactivity

import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.R

class NavigateHomeCoroutine(private val mainActivity: MainActivity) {

    suspend fun run() {
        try {
            mainActivity.apply {
                navController?.navigate(R.id.homeFragment, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
