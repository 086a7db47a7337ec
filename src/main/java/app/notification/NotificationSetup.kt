package app.notification

import androidx.fragment.app.FragmentActivity
import app.ads2.AdConfigHelper
import app.ads2.enqueueDailyWorker
import app.ads2.scheduleNotification
import app.util2.MultiHelper
import com.veltelix.notification.NotificationConfig
import com.google.gson.Gson

object NotificationSetup {
    fun restoreNotifications(context: FragmentActivity) {
        // An empty config string means no notifications are set up, so only the daily worker is
        // queued.
        val json = MultiHelper(22).getString("app_notifications")
        if (json.isNotEmpty()) {
            try {
                val config = Gson().fromJson(json, NotificationConfig::class.java)
                val holder = PreferencesHolder(context)
                // A JSON null literal leaves config null; the !! then throws, and the catch ends
                // the call with nothing scheduled.
                holder.preferences.value.edit().putString("KEY_NOTIFICATION_CONFIG", Gson().toJson(config!!)).apply()
                // An empty notification list falls back to the daily worker too.
                if (config.notifications.isEmpty()) {
                    AdConfigHelper.enqueueDailyWorker(context)
                } else {
                    AdConfigHelper.scheduleNotification(context, config, com.evnelia.sketch.ardrawing.paint.cartoon.R.drawable.ic_new_notification)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            AdConfigHelper.enqueueDailyWorker(context)
        }
    }
}
