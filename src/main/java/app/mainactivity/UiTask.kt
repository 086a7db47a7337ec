/*
 * Applies a network-related UI action chosen by flag, on whichever thread calls run. Flag 0 starts
 * a lifecycle coroutine that later navigates home. Flag 1 hides the no-internet layout and may
 * trigger a remote config fetch. Every other value logs an event and shows that layout.
 */
package app.mainactivity

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads2.ActivityRunnable
import app.util2.MultiHelper
import app.util.ViewUtils
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import kotlinx.coroutines.launch

class UiTask(private val activity: MainActivity, private val flag: Int) : Runnable {
    override fun run() {
        when (flag) {
            0 -> activity.lifecycleScope.launch {
                LifecycleLaunchCoroutine(activity).run()
            }
            1 -> {
                // The fetch starts only when the stored string for this key is empty, so a
                // reconnect after it is filled skips the fetch.
                if (MultiHelper(22).getString("list_draw_cartoon_pack_v1").isEmpty()) {
                    MultiHelper(22).fetchRemoteConfig(ActivityRunnable(activity))
                }
                activity.binding?.let {
                    val binding = it
                    binding.layoutNoInternet.root.visibility = View.GONE
                }
            }
            else -> {
                ViewUtils.logEvent(activity,"no_internet_dialog_show")

                // The preference defaults to true, so the extra _0 event is logged only on the
                // first run of this branch. The flag is then stored as false until the preferences
                // are cleared.
                val firstTime = activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).getBoolean("KEY_FIRST_TIME_SHOW_NO_INTERNET", true)
                if (firstTime) {
                    activity.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE).edit().putBoolean("KEY_FIRST_TIME_SHOW_NO_INTERNET", false).apply()
                    ViewUtils.logEvent(activity,"no_internet_dialog_show_0")
                }

                // A null binding, for example before the layout is inflated, leaves the view
                // untouched.
                activity.binding?.let {
                    val binding = it
                    binding.layoutNoInternet.root.visibility = View.VISIBLE
                }
            }
        }
    }
}
