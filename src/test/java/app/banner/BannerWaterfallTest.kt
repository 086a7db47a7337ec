/*
 * Checks the banner waterfall's timing. loadAndShowBanner gets a container and a two-unit banner
 * list with a delay_waterfall_call of 1000 ms. The test then reads the container at two points in
 * simulated time.
 */
package app.banner

import adconfig.AdConfigStore
import android.os.Looper
import android.widget.FrameLayout
import app.ads2.AdManager
import app.ads2.adActivity
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A live banner whose first unit fails loads the next unit after the waterfall delay. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BannerWaterfallTest {

    @After
    fun tearDown() {
        AdManager.instance = null
        // Both singletons are process-wide and would carry this config into the next test.
        AdConfigStore.instance = null
    }

    @Test
    fun failedFirstUnitIsFollowedByNextAfterDelay() {
        val activity = adActivity(CONFIG)
        val container = FrameLayout(activity)
        AdManager(activity).loadAndShowBanner(activity, container, "banner_x", null)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(900))
        // At 900 ms, still short of the 1000 ms delay, no banner view has been added.
        assertEquals(0, container.childCount)
        looper.idleFor(Duration.ofMillis(700))
        // 900 plus 700 makes 1600 ms, past the delay, and the first child is now the AdView for
        // the second unit, id_2.
        assertEquals("id_2", (container.getChildAt(0) as AdView).adUnitId)
    }

    companion object {
        const val CONFIG = """
            {"configs": {"enable": true, "delay_waterfall_call": 1000},
             "units": {"ub": [{"network": "admob", "unit_id": "", "enable": true, "ad_size": "banner"},
                              {"network": "admob", "unit_id": "id_2", "enable": true, "ad_size": "banner"}]},
             "placements": {"banner_x": {"placement_config": {"enable": true}, "ordered_ads": "banner_b"}},
             "ad_item": {"banner_b": {"unit": "ub", "enable": true}}}
        """
    }
}
