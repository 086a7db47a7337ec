package app.ads2

import adconfig.AdConfigStore
import adconfig.Configuration2
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import app.ads.AppOpenManager
import com.facebook.applinks.b_2
import com.google.android.gms.ads.StubAdNetwork
import constants.AdConstants
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * App-open ads from Home on: AdManager.showAdIfAvailable puts the app-open manager on the process
 * lifecycle, so a loaded ad shows at once and again when the app comes back to the foreground.
 * The process lifecycle is a process-wide singleton that follows the first application it is set
 * up for, so this is its only test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppOpenResumeTest {

    @After
    fun tearDown() {
        resetAdLayer()
    }

    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun shown() = ShadowLog.getLogsForTag(StubAdNetwork.TAG).map { it.msg }.filter { it.startsWith("show: ") }

    @Test
    fun appOpenShowsFromHomeAndAgainOnReturnToForeground() {
        // Robolectric does not install the manifest's androidx.startup provider; Android would,
        // before any activity.
        Robolectric.setupContentProvider(InitializationProvider::class.java,
            "com.evnelia.sketch.ardrawing.paint.cartoon.androidx-startup")
        AdConfigStore.instance = null
        AppOpenManager.instance = null
        AppOpenAdManager.instance = null
        AdConstants.configuration = Configuration2(emptyList())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        AdConfigLoader.getInstance(activity).setConfig(b_2.a(JSONObject(AdRulesTest.CONFIG)))
        val appOpen = AppOpenManager.getInstance(activity).openAdLoader.value
        appOpen.currentActivity = activity
        appOpen.loadAd("uo", null)
        idle()
        AdManager(activity).also { AdManager.instance = it }.showAdIfAvailable(activity)
        idle()
        assertEquals(listOf("show: id_o"), shown())
        // The dismissal reloaded it; the app leaves the foreground and comes back.
        controller.pause().stop()
        idle(1_000)
        controller.start().resume()
        idle()
        assertEquals(2, shown().size)
    }
}
