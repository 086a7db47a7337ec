/*
 * Ends a native-ad viewing session when it is dismissed. It cancels the handler's pending work and
 * sets the shared flag. When tracking is on, it closes the session stored under screen name plus
 * unit id, adds the session's seconds to its total, and logs a duration event bucketed to 3, 5 or
 * 6.
 */
package ads

import adkit.Dismissable

import analytics.Analytics

import android.os.Handler
import android.util.Log

import androidx.fragment.app.Fragment

import adconfig.AdItem as AdPlacement

import kotlin.jvm.internal.Ref

import unnamed.NativeAdSessions
import unnamed.TrackingSession

class NativeAdTracker(
    val handler: Handler,
    val fragmentFlag: Ref.BooleanRef,
    val fragment: Fragment,
    val tracking: Boolean,
    val unit: AdPlacement
) : Dismissable {

    override fun stopTracking() {
        handler.removeCallbacksAndMessages(null)
        // This is set before the tracking check, so it takes effect even when tracking is off or
        // the context is gone.
        fragmentFlag.element = true
        val screenName = fragment.javaClass.simpleName
        if (tracking) {
            val manager = NativeAdSessions.sessions
            val unitId = unit.unit
            // A fragment with no context returns here and leaves the session stored.
            val context = fragment.context ?: return
            val trackingKey = "${screenName}_$unitId"
            // Removing the entry means a repeated stop finds nothing and only logs the warning.
            val info = NativeAdSessions.sessions.remove(trackingKey) as TrackingSession?
            if (info != null && info.startTime > 0) {
                // Whole seconds, truncated, so a 2,999 ms session adds 2.
                val sessionDuration = (System.currentTimeMillis() - info.startTime) / 1000
                info.totalSeconds += sessionDuration
                info.startTime = 0
                Log.d(
                    "NativeAdTracker",
                    "Stop tracking: $trackingKey, session duration: $sessionDuration s, total duration: ${info.totalSeconds} s"
                )

                // For example, a total of 4 s logs native_duration_<screen>_5. A total of 0 gives
                // null, and no event is logged.
                val roundedTime = when (info.totalSeconds) {
                    in 1L..2L -> 3L
                    in 3L..4L -> 5L
                    else -> if (info.totalSeconds >= 5) 6L else null
                }

                if (roundedTime != null) {
                    Analytics.logEvent(
                        context, "native_duration_${screenName}_${roundedTime}");
                    Log.d(
                        "NativeAdTracker",
                        "Logged native_ad_view_duration: key=$trackingKey, time=$roundedTime"
                    )
                } else {
                    Log.d("NativeAdTracker", "Total duration < 1s ➔ skip log")
                }
            } else {
                Log.w("NativeAdTracker", "StopTracking: No active tracking found for key: $trackingKey")
            }
        }
    }
}
