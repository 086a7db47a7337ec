/*
 * Tests the rewarded and rewarded-interstitial preloads through AdManager.preloadAds. The stub
 * network's noFill switch steers each load, and its log shows the result. The first test makes one
 * unit fail and checks that the waterfall reaches the second unit. The second test checks that a
 * single unit's loaded ad lands in the loader's cache. Both tests read the manager's private
 * loaders by reflection.
 */
package app.ads2

import adconfig.AdConfigStore
import app.ads.admob.AdUnit
import app.ads.admob.AdmobRewardAd
import android.os.Looper
import com.google.android.gms.ads.StubAdNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** AdManager.preloadAds loads a rewarded item down its unit's waterfall and caches what loaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardedPreloadTest {

    @After
    fun tearDown() {
        // noFill is a static switch on the stub network. If it were left on, every later load in
        // the process would fail.
        StubAdNetwork.noFill = false
        AdManager.instance = null
        AdConfigStore.instance = null
    }

    /** The manager's loaders are private: the test reads what they cached. */
    private fun <T> AdManager.loader(name: String): T =
        @Suppress("UNCHECKED_CAST")
        ((AdManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as Lazy<*>).value as T)

    /**
     * Keeps both the "load failed" and the "load filled" lines, in the order they were logged.
     */
    private fun loads() = ShadowLog.getLogsForTag(StubAdNetwork.TAG).map { it.msg }.filter { it.startsWith("load") }

    @Test
    fun firstUnitWithoutFillFallsToNextUnit() {
        val activity = adActivity("""
            {"configs": {"enable": true},
             "units": {"ur": [{"network": "admob", "unit_id": "id_r1", "enable": true},
                              {"network": "admob", "unit_id": "id_r2", "enable": true}]},
             "placements": {"reward_home": {"placement_config": {"enable": true}, "ordered_ads": "reward_home"}},
             "ad_item": {"reward_home": {"unit": "ur", "enable": true}}}
        """)
        // The switch is set before the manager exists, so the very first request fails.
        StubAdNetwork.noFill = true
        val manager = AdManager(activity).also { AdManager.instance = it }
        manager.preloadAds(activity)
        val looper = shadowOf(Looper.getMainLooper())
        // Runs until the first unit has failed; the retry is queued by then and now fills.
        while ("load failed: no fill for id_r1" !in loads()) looper.runOneTask()
        StubAdNetwork.noFill = false
        // With the switch back off, idle drains the queued retry, which then fills from id_r2.
        looper.idle()
        // The list must hold exactly two entries, so a repeated attempt on id_r1 or any third load
        // breaks it.
        assertEquals(listOf("load failed: no fill for id_r1", "load filled: id_r2"), loads())
        // The cached owner holds the loaded ad, so it can be shown.
        val cached = manager.loader<RewardedAdLoader>("rewardLoader").adCache["ur"] as AdmobRewardAd
        // adCache is keyed by the unit name ur, not by a unit id. The cached owner's rewardedAd
        // carries the id that filled.
        assertEquals("id_r2", cached.rewardedAd?.adUnitId)
    }

    @Test
    fun aLoadedRewardedInterstitialIsCachedWithItsAd() {
        val activity = adActivity("""
            {"configs": {"enable": true},
             "units": {"ui": [{"network": "admob", "unit_id": "id_i", "enable": true}]},
             "placements": {"inter_reward_home": {"placement_config": {"enable": true}, "ordered_ads": "inter_reward_home"}},
             "ad_item": {"inter_reward_home": {"unit": "ui", "enable": true}}}
        """)
        val manager = AdManager(activity).also { AdManager.instance = it }
        manager.preloadAds(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // loader reads the private field's Lazy value, which creates the loader if the manager has
        // not used it yet. The cast is unchecked. loadedAds is also keyed by unit name, here ui.
        val cached = manager.loader<RewardedInterstitialLoader>("interRewardLoader").loadedAds["ui"] as AdUnit
        assertEquals("id_i", cached.rewardedInterstitialAd?.adUnitId)
    }
}
