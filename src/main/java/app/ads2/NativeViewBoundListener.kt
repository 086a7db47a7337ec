/*
 * Saves the debug toggle for showing native view bounds, set from a radio group, into the app's
 * shared preferences.
 */
package app.ads2

import android.widget.RadioGroup
import adconfig.AppPrefsHolder
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.R

internal class NativeViewBoundListener(
  private val activity: VeltelixConfigDebuggerActivity,
) : RadioGroup.OnCheckedChangeListener {

  companion object {
    private const val PREF_KEY_SHOW_NATIVE_VIEW_BOUND = "pref_show_native_view_bound"
  }

  override fun onCheckedChanged(
    group: RadioGroup,
    checkedId: Int,
  ) {
    val editor =
      (activity.prefsHolder.value as AppPrefsHolder).prefs.value.edit()
    // Only the On button writes true; any other checked id, including -1 for a cleared group,
    // writes false. apply() writes asynchronously.
    if (checkedId == R.id.radioShowViewBoundOn) {
      editor.putBoolean(PREF_KEY_SHOW_NATIVE_VIEW_BOUND, true).apply()
    } else {
      editor.putBoolean(PREF_KEY_SHOW_NATIVE_VIEW_BOUND, false).apply()
    }
  }
}
