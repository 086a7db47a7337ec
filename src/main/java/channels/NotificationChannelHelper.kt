package channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The "common" notification channel the daily notifications are posted on (API 26+): found if the
 * system has it, otherwise created.
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannelHelper {
    const val CHANNEL_ID = "common"
    private const val CHANNEL_NAME = "Notifications"

    fun findChannel(manager: NotificationManager): NotificationChannel? =
        manager.getNotificationChannel(CHANNEL_ID)

    /** Nothing to set up before the channel is built. */
    fun prepare() {}

    fun createChannel(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
}
