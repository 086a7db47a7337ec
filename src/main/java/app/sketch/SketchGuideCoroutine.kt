/*
 * After a 200 ms delay, shows the sketch guide on the main dispatcher, then sets
 * KEY_IS_SHOW_GUIDE_SKETCH to false in the private "SHARE_PREF" preferences.
 */
package app.sketch

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.sketch.SketchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object SketchGuideCoroutine {

    suspend fun run(activity: FragmentActivity,fragment: SketchFragment){
        delay(200)
        withContext(Dispatchers.Main){
            SketchFragment.showSketchGuide(fragment)
        }
        // This write runs on the caller's dispatcher only after the guide call returns.
        val sharedPreferences = activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
        sharedPreferences.edit().putBoolean("KEY_IS_SHOW_GUIDE_SKETCH",false).apply()
    }
}
