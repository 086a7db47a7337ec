/*
 * Drives a full-screen native ad from start to finish under Robolectric. A config with one admob
 * unit is installed, fsn_home is loaded, and the b_2.j call is made for full_home. The test then
 * follows the started FullscreenNativeActivity until its close button runs the callback. Every
 * step runs on simulated main-looper time, so each idle must cover the delays that the config
 * sets.
 */
package app.ads2

import adconfig.AdConfigStore
import android.os.Looper
import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.facebook.applinks.b_2
import com.veltelix.ads.ads.FullscreenNativeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A full-screen native item shown: launcher, host activity, fragment, close button, callback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FullscreenNativeShowTest {

    @After
    fun tearDown() {
        // Both singletons are process-wide, and clearing them keeps this config and manager out of
        // the next test.
        AdManager.instance = null
        AdConfigStore.instance = null
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun fsnShowsAndRunsCallbackAfterCloseButton() {
        val activity = adActivity("""
            {"configs": {"enable": true, "interval": 30},
             "units": {"un": [{"network": "admob", "unit_id": "id_n", "enable": true}]},
             "placements": {"full_home": {"placement_config": {"enable": true},
                            "ordered_ads": "fsn_home", "ordered_priority_ads": "fsn_home"},
                            "fsn_home": {"placement_config": {"enable": true}, "ordered_ads": "fsn_home"}},
             "ad_item": {"fsn_home": {"unit": "un", "enable": true,
                                      "native_config": {"countdown_time": 0, "delay_time": 1}}}}
        """)
        val ads = AdManager(activity).also { AdManager.instance = it }
        // The item is loaded before the show call, so the 200 ms idle can finish the load and the
        // show finds an ad already filled.
        ads.loadAd(activity, "fsn_home")
        idle(200)
        var done = 0
        // The placement's priority show takes its fsn branch (ads/ShowAdsPriorityContinuation.kt).
        b_2.j(activity, "full_home", Runnable { done++ })
        // Another 200 ms lets the host activity's start be recorded.
        idle(200)
        // Robolectric records the start instead of launching it, so the host is built from that
        // same intent to run its lifecycle.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenNativeActivity::class.java.name, intent.component?.className)
        val host = Robolectric.buildActivity(FullscreenNativeActivity::class.java, intent).setup().get()
        val close = host.findViewById<View>(R.id.imageClose)!!
        // The ad is bound; the close button shows once delay_time (1 s) has run out.
        assertEquals(View.INVISIBLE, close.visibility)
        assertEquals(0, done)
        // delay_time 1 is 1000 ms. An idle of 1200 ms passes it with 200 ms to spare, and
        // countdown_time 0 adds nothing.
        idle(1_200)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        idle(100)
        assertEquals(1, done)
        assertTrue(host.isFinishing)
        // A nonzero lastShowTime shows that the interstitial manager recorded this full-screen
        // native display as a show.
        assertTrue(ads.interstitialAdManager.lastShowTime > 0)
    }
}
