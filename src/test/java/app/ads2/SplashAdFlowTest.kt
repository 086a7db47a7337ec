/*
 * Runs the splash path in a plain AppCompatActivity: the remote config fetch, the loader that
 * fills the ad config, a check of the splash ad type, then showInter. showInter must end in its
 * dismiss callback. The same run is made with a filling network and with noFill set, so the
 * callback must run whether or not an ad shows.
 */
package app.ads2

import adconfig.AdType
import adconfig.Configuration2
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import app.util2.MultiHelper
import ads.AdUtils
import com.google.android.gms.ads.StubAdNetwork
import constants.AdConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The splash ad flow: remote config into the store, SDK init, preload, gate, splash ad, onDismiss. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplashAdFlowTest {

    @After
    fun tearDown() {
        StubAdNetwork.noFill = false
        AdManager.instance = null
    }

    private fun runSplash(): Boolean {
        // Sends log output to standard out, so a stalled run can be read in the test output.
        org.robolectric.shadows.ShadowLog.stream = System.out
        AdConstants.configuration = Configuration2(emptyList())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // AppCompatActivity needs a Theme.AppCompat theme when it is created, so the theme is set
        // on the instance before setup runs onCreate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so it is already live when showInter receives
        // it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "splash").commitNow()
        val remote = MultiHelper(22)
        var configLoaded = false
        remote.fetchRemoteConfig { configLoaded = true }
        idleUntil { configLoaded }
        var dismissed = false
        AdUtils.getLoader(activity).load(activity, remote, "ads_config_unit_dc", "ads_config_placement_dc", "ads_config_item_dc") {
            // If this assertion fails inside the callback, it throws on the main looper during
            // idleUntil.
            assertEquals(AdType.OPEN, AdManager.getSplashAdType(activity))
            val adManager = AdManager(activity).also { AdManager.instance = it }
            adManager.showInter(activity, fragment, null) { dismissed = true }
        }
        idleUntil { dismissed }
        return dismissed
    }

    /**
     * Polls for up to 10 s of wall time. Each pass advances the main looper by 200 ms of simulated
     * time and sleeps 5 ms so that background work can post back. On timeout it returns without
     * failing, and runSplash then returns false, which makes the assertTrue fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            Thread.sleep(5)
        }
    }

    @Test
    fun splashFlowEndsWithOnDismiss() {
        assertTrue(runSplash())
    }

    @Test
    fun splashFlowEndsWithOnDismissWhenNothingFills() {
        StubAdNetwork.noFill = true
        assertTrue(runSplash())
    }
}
