/*
 * Checks that a placement with loading_enable opens LoadingActivity for a result before its ad.
 * The screen stays active for loading_time, and only then does the preloaded full_a show and the
 * callback run. Shows are counted from the stub network's log lines, so the assertions read what
 * the network was asked to do.
 */
package app.ads2

import android.os.Looper
import com.facebook.applinks.b_2
import com.google.android.gms.ads.StubAdNetwork
import com.screen.LoadingActivity
import loading.ActivityLoadingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** A placement with loading_enable covers its wait with the loading screen, then shows its ad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PriorityLoadingScreenTest {

    @After
    fun tearDown() = resetAdLayer()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun loadingScreenCoversTheWaitThenTheAdShows() {
        val activity = adActivity("""
            {"configs": {"enable": true, "interval": 30},
             "units": {"ua": [{"network": "admob", "unit_id": "id_a", "enable": true}]},
             "placements": {"full_x": {"placement_config": {"enable": true, "loading_enable": true,
                            "loading_time": 2}, "ordered_ads": "full_a", "ordered_priority_ads": "full_a"}},
             "ad_item": {"full_a": {"unit": "ua", "enable": true}}}
        """)
        val ads = AdManager(activity).also { AdManager.instance = it }
        // Preloading full_a, then idling 200 ms, means the wait that follows belongs to the
        // loading screen and not to a load.
        ads.interstitialAdManager.preloadAd(activity, "full_a", null)
        idle(200)
        var done = 0
        b_2.j(activity, "full_x", Runnable { done++ })
        idle(100)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoadingActivity::class.java.name, started.intent.component?.className)
        // The launch must be a for-result start with request code 1001, not a plain start.
        assertEquals(1001, started.requestCode)
        assertTrue(ActivityLoadingState.active)
        // Only lines that begin with "show: " count, so load lines on the same tag are ignored.
        // Each call reads the whole log again.
        val shows = { ShadowLog.getLogsForTag(StubAdNetwork.TAG).map { it.msg }.filter { it.startsWith("show: ") } }
        assertEquals(0, shows().size)
        // loading_time 2 is 2000 ms, so no show may appear before this idle ends. After it, the
        // loading state is off and the show has run.
        idle(2_000)
        assertEquals(false, ActivityLoadingState.active)
        assertEquals(listOf("show: id_a"), shows())
        assertEquals(1, done)
    }
}
