/*
 * Tests the daily notification. A stub remote config server serves app_notifications from a temp
 * file. NotificationSetup.restoreNotifications stores that config and enqueues the unique
 * DailyWorker. WorkManager's test driver then runs the worker, which posts the notification and
 * enqueues the next run. The cases cover a valid two-entry list, the worker's run, an empty list
 * and text that does not parse.
 */
package app.notification

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.StubRemoteConfigServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.Calendar

/** Home's call schedules the daily notification from the remote config; the worker posts it. */
@RunWith(RobolectricTestRunner::class)
class DailyNotificationTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A test WorkManager with a SynchronousExecutor runs work on the calling thread, so work
        // state can be read right after it is triggered.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // POST_NOTIFICATIONS is granted so that the runtime permission does not block posting.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        StubRemoteConfigServer.file = null
        // stopKoin clears the global Koin context, since starting Koin a second time in the same
        // process fails.
        stopKoin()
    }

    /** Serves app_notifications with this value, then makes Home's call. */
    private fun restore(notifications: Any) {
        // notifications may be a JSONObject or a String. put stores either one as the value, so a
        // String reaches the app as raw text.
        val file = File.createTempFile("remote_config", ".json")
        file.deleteOnExit()
        file.writeText(JSONObject().put("app_notifications", notifications).toString())
        StubRemoteConfigServer.file = file
        // The served value is activated before Home's call, which reads it.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        NotificationSetup.restoreNotifications(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
    }

    /**
     * Reads the entries of the unique work named DailyWorker. get blocks until the future
     * completes.
     */
    private fun works() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyWorker").get()

    /**
     * Null means the notification config was never stored.
     */
    private fun stored() = app.getSharedPreferences("PREF_NOTIFICATION_CONFIG", Context.MODE_PRIVATE).getString("KEY_NOTIFICATION_CONFIG", null)

    /** "2" is due within the hour, "1" an hour later. */
    private fun twoNotifications(): JSONObject {
        // Hours wrap with % 24: at 23 h, "2" is due at 0 h and "1" at 1 h.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        fun entry(id: String, hour: Int, title: String) = JSONObject().put("id", id).put("hour_of_day", hour)
            .put("min_of_hour", 0).put("title", title).put("message", "$title text").put("show_thumbnail", false)
        return JSONObject().put("notifications", JSONArray().put(entry("1", (hour + 2) % 24, "Later")).put(entry("2", (hour + 1) % 24, "Soon")))
    }

    @Test
    fun twoNotificationsStoreTheConfigAndScheduleTheNextDue() {
        restore(twoNotifications())
        assertNotNull(stored())
        val work = works().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // "2" is set for minute 0 of the next hour, so its delay is at most 3,600,000 ms, one
        // hour. "1" is at least an hour away, so only "2" can meet this bound.
        assertTrue(work.initialDelayMillis <= 3_600_000)
    }

    @Test
    fun theWorkerPostsTheScheduledNotificationAndSchedulesItselfAgain() {
        restore(twoNotifications())
        val first = works().single().id
        // setInitialDelayMet runs the enqueued work now instead of after its delay.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(first)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s of wall time for a second DailyWorker entry with a new id, which is the
        // rescheduled run. The main looper is idled between checks.
        while (works().none { it.id != first } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("common", posted.channelId)
        // The posted notification is the one due first, "Soon", and it carries that entry's
        // message text.
        assertEquals("Soon", posted.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Soon text", posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        // The worker's run also logs a noti_send event to the stub analytics.
        assertTrue(ShadowLog.getLogsForTag("StubFirebaseAnalytics").any { it.msg.startsWith("logEvent noti_send") })
        assertEquals(WorkInfo.State.ENQUEUED, works().single { it.id != first }.state)
    }

    @Test
    fun anEmptyListEnqueuesTheDailyWorker() {
        restore(JSONObject().put("notifications", JSONArray()))
        // An empty list still leaves exactly one DailyWorker entry.
        assertNotNull(works().singleOrNull())
    }

    @Test
    fun aConfigThatDoesNotParseSchedulesNothing() {
        // For a truncated JSON string, nothing is stored and no work is enqueued.
        restore("{\"notifications\": [")
        assertNull(stored())
        assertTrue(works().isEmpty())
    }
}
