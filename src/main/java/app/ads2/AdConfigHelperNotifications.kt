package app.ads2

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.veltelix.notification.DailyWorker
import com.veltelix.notification.NotificationConfig
import java.util.Calendar
import java.util.concurrent.TimeUnit

// The daily notification scheduling of AdConfigHelper, as functions on its companion, so that
// AdConfigHelper.scheduleNotification(...) reads as before.

    /**
     * Any failure is printed and swallowed, so the caller gets no signal that nothing was
     * enqueued.
     */
    fun AdConfigHelper.Companion.enqueueDailyWorker(context: FragmentActivity){
        try {
            WorkManager.getInstance(context).enqueueUniqueWork("DailyWorker", ExistingWorkPolicy.REPLACE, OneTimeWorkRequestBuilder<DailyWorker>().build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the next single notification is scheduled, as one-time work.
     */
    fun AdConfigHelper.Companion.scheduleNotification(context: Context, notiConfig: NotificationConfig, smallIconId: Int) {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance()

        // Lấy tất cả thông báo và sắp xếp
        val notifications = notiConfig.notifications.sortedWith(compareBy({ it.hourOfDay }, { it.minOfHour ?: 0 }))

        val currentHour = now.get(Calendar.HOUR_OF_DAY)
        val currentMinute = now.get(Calendar.MINUTE)

        // Tìm thông báo đầu tiên sau thời điểm hiện tại
        val upcoming = notifications.firstOrNull {
            // The match must be strictly later than the current minute, so an entry at exactly
            // the current hour and minute is skipped. A null minute counts as 0.
            it.hourOfDay > currentHour || (it.hourOfDay == currentHour && (it.minOfHour ?: 0) > currentMinute)
        } ?: notifications.firstOrNull() // Nếu không có thông báo nào sau hiện tại, dùng thông báo đầu tiên

        // An empty notification list schedules nothing.
        if (upcoming == null) return

        // Đặt lịch cho thông báo sắp tới
        target.set(Calendar.HOUR_OF_DAY, upcoming.hourOfDay)
        target.set(Calendar.MINUTE, upcoming.minOfHour ?: 0)
        // Seconds are zeroed, while milliseconds keep the value read from the clock.
        target.set(Calendar.SECOND, 0)

        // Nếu thời gian target đã qua trong ngày, schedule cho ngày mai
        if (target.before(now)) {
            // This is reached when the fallback entry was taken. For example, at 22:10 with
            // entries 08:00 and 20:00 (08:00 sorted first), none is later, so 08:00 today is
            // already past and moves to tomorrow, a delay of 590 minutes.
            target.add(Calendar.HOUR_OF_DAY, 24)
        }

        val initialDelay = target.timeInMillis - now.timeInMillis
        // Integer division truncates to whole minutes, so 35,399,000 ms logs 589.
        Log.d("TAG::", "scheduleWork: ${initialDelay / 1000 / 60} minute")

        val data = mapOf(
            "noti_id" to upcoming.id,
            "small_icon_id" to smallIconId
        )

        val dailyWorkRequest = OneTimeWorkRequestBuilder<DailyWorker>()
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .setInputData(workDataOf(*data.toList().toTypedArray()))
            .addTag("TAG_OUTPUT")
            .build()

        val instance = WorkManager.getInstance(context)
        val instanceWorkName = "DailyWorker"
        // This uses the same work name as enqueueDailyWorker.
        instance.enqueueUniqueWork(instanceWorkName, ExistingWorkPolicy.REPLACE, dailyWorkRequest)
    }
