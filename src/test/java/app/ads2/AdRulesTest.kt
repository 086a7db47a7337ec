/*
 * Tests the ad layer under Robolectric, starting each test from an activity that holds CONFIG. It
 * drives interstitials, the waterfall, app-open expiry and natives through the real managers, and
 * reads what was shown from the stub network's log lines that start with "show: ". Each step is
 * followed by idle, which advances the main looper's clock and runs the work due by then.
 * Singletons are cleared before and after each test, so loaded ads and show times from one test do
 * not reach the next.
 */
package app.ads2

import adconfig.AdConfigStore
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ads.AppOpenManager
import com.facebook.applinks.b_2
import com.google.android.gms.ads.StubAdNetwork
import com.veltelix.ads.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The rules the ad jobs rest on, run through the app's own ad classes on the SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdRulesTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // These are cleared before adActivity runs, so the config it sets goes to fresh managers.
        AdManager.instance = null
        AppOpenManager.instance = null
        AppOpenAdManager.instance = null
        activity = adActivity(CONFIG)
    }

    @After
    fun tearDown() {
        // Resetting no-fill keeps a test that turns it on from starving later tests.
        StubAdNetwork.noFill = false
        resetAdLayer()
    }

    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun shown(): List<String> = ShadowLog.getLogsForTag(StubAdNetwork.TAG)
        .map { it.msg }.filter { it.startsWith("show: ") }

    /**
     * The manager is created on first use and stored, so later calls in the same test reuse one
     * instance.
     */
    private fun manager() = AdManager.instance ?: AdManager(activity).also { AdManager.instance = it }

    private fun preload(vararg items: String) {
        for (item in items) manager().interstitialAdManager.preloadAd(activity, item, null)
        idle()
    }

    @Test
    fun interstitialShowsFirstReadyInPriorityOrderThenRunsCallback() {
        // In full_x's priority list full_b comes before full_a, so with both loaded, full_b (unit
        // ub, id_b) is the one shown.
        preload("full_a", "full_b")
        var done = 0
        b_2.j(activity, "full_x", Runnable { done++ })
        idle()
        assertEquals(listOf("show: id_b"), shown())
        assertEquals(1, done)
    }

    @Test
    fun anItemThatIsNotLoadedShowsTheBackupFromItsUnit() {
        preload("full_backup")
        var done = 0
        // Only full_backup was preloaded, on unit ua with id id_a, and id_a is what shows even
        // though full_b was requested.
        manager().interstitialAdManager.showAd(activity, "full_b", "full_x", false, Runnable { done++ }, null)
        idle()
        assertEquals(listOf("show: id_a"), shown())
        assertEquals(1, done)
        // The shown ad leaves the pool, so the unit can load again.
        assertFalse(manager().interstitialAdManager.adsPool.containsKey("ua"))
    }

    @Test
    fun disabledPlacementRunsCallbackWithoutShow() {
        preload("full_a")
        var done = 0
        // full_off has placement enable false, so nothing shows, but the callback still runs once.
        b_2.j(activity, "full_off", Runnable { done++ })
        idle()
        assertTrue(shown().isEmpty())
        assertEquals(1, done)
    }

    @Test
    fun secondShowWithinIntervalShowsNothingButRunsCallback() {
        preload("full_a", "full_b")
        var done = 0
        b_2.j(activity, "full_x", Runnable { done++ })
        idle()
        // With an interval of 30 in CONFIG, about 1.2 s after the first show is well inside the
        // interval.
        idle(1_000)
        b_2.j(activity, "full_x", Runnable { done++ })
        idle()
        assertEquals(1, shown().size)
        assertEquals(2, done)
        // After the interval the next show goes ahead (the manager reads the wall clock).
        manager().interstitialAdManager.lastShowTime -= 30_000
        b_2.j(activity, "full_x", Runnable { done++ })
        idle()
        assertEquals(2, shown().size)
        assertEquals(3, done)
    }

    @Test
    fun waterfallDropsFailedUnitAndLoadsNextAfterDelay() {
        val interstitials = manager().interstitialAdManager
        interstitials.preloadAd(activity, "full_w", null)
        // Timeline against delay_waterfall_call of 1000 ms: nothing at 100 ms or 950 ms, and the
        // pool holds uw by 1550 ms.
        idle(100)
        // The first entry has no unit id and fails; the next waits delay_waterfall_call + jitter.
        assertFalse(interstitials.adsPool.containsKey("uw"))
        idle(850)
        assertFalse(interstitials.adsPool.containsKey("uw"))
        idle(600)
        assertTrue(interstitials.adsPool.containsKey("uw"))
    }

    @Test
    fun appOpenAdExpiresAfterFourHours() {
        AppOpenManager.instance = AppOpenManager(activity.application)
        val appOpen = AppOpenManager.instance!!
        appOpen.loadAd("uo", null)
        idle()
        assertTrue(appOpen.isAdAvailable())
        // The manager reads the wall clock, so the load time is moved back instead.
        appOpen.loadTimeMillis -= Duration.ofHours(4).toMillis() - 60_000
        assertTrue(appOpen.isAdAvailable())
        appOpen.loadTimeMillis -= 60_000
        assertFalse(appOpen.isAdAvailable())
    }

    @Test
    fun loadedNativeShowsOnce() {
        val fragment = Fragment()
        // The fragment is added without a view, only to give showNativeAd a fragment to attach to.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val ads = manager()
        ads.loadAd(activity, "native_p")
        idle()
        assertTrue(ads.canShow("native_p"))
        val view = NativeAdView(activity)
        // Showing uses up the loaded native ad, and a new load makes the placement showable again.
        ads.showNativeAd(fragment, "native_p", view)
        assertFalse(ads.canShow("native_p"))
        ads.loadAd(activity, "native_p")
        idle()
        assertTrue(ads.canShow("native_p"))
    }

    @Test
    fun nativesInAListSitEveryCountRowsAndShowTheirAd() {
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "list").commitNow()
        val items = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // With 7 items, index -1 and count 3, rows run item, item, item, ad, so ads sit at 3
            // and 7 for 9 rows; from index 2 they sit at 2, 5 and 8 for 10 rows.
            override fun getItemCount() = 7
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        val slots = AdSlotInfo().apply {
            layoutInfo = items; this.fragment = fragment; tag = "native_p"; index = -1; count = 3
            total = com.evnelia.sketch.ardrawing.paint.cartoon.R.layout.layout_native_ads_veltelix
        }
        val adapter = AdInterleaveAdapter(slots)
        assertEquals(9, adapter.itemCount)
        assertEquals(listOf(3, 7), (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == 900 })
        // From a first ad at index 2, ads come every count rows, and every item still gets a row.
        val fromIndex = AdInterleaveAdapter(AdSlotInfo().apply { layoutInfo = items; index = 2; count = 3 })
        assertEquals(10, fromIndex.itemCount)
        assertEquals(listOf(2, 5, 8), (0 until fromIndex.itemCount).filter { fromIndex.getItemViewType(it) == 900 })
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // A 1080 by 4000 layout lets the rows up to the first ad at position 3 get view holders,
        // and the 3000 ms idle gives the native ad time to load and bind.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        idle(3000)
        val adRow = list.findViewHolderForAdapterPosition(3) as AdViewHolder
        assertEquals(View.VISIBLE, adRow.adView!!.visibility)
        assertTrue(adRow.adView!!.adSource != null)
    }

    companion object {
        /**
         * interval 30 and delay_waterfall_call 1000 are the numbers the interval and waterfall
         * tests time against, and full_backup shares unit ua with full_a.
         */
        val CONFIG = """
            {"configs": {"enable": true, "interval": 30, "delay_waterfall_call": 1000},
             "units": {
               "ua": [{"network": "admob", "unit_id": "id_a", "enable": true}],
               "ub": [{"network": "admob", "unit_id": "id_b", "enable": true}],
               "uw": [{"network": "admob", "unit_id": "", "enable": true},
                      {"network": "admob", "unit_id": "id_w", "enable": true}],
               "uo": [{"network": "admob", "unit_id": "id_o", "enable": true}],
               "un": [{"network": "admob", "unit_id": "id_n", "enable": true}]},
             "placements": {
               "full_x": {"placement_config": {"enable": true}, "ordered_ads": "full_b;full_a",
                          "ordered_priority_ads": "full_b;full_a"},
               "full_off": {"placement_config": {"enable": false}, "ordered_ads": "full_a",
                            "ordered_priority_ads": "full_a"},
               "native_p": {"placement_config": {"enable": true}, "ordered_ads": "native_n",
                            "ordered_priority_ads": "native_n"}},
             "ad_item": {
               "full_a": {"unit": "ua", "enable": true}, "full_b": {"unit": "ub", "enable": true},
               "full_w": {"unit": "uw", "enable": true}, "native_n": {"unit": "un", "enable": true},
               "full_backup": {"unit": "ua", "enable": true}}}
        """
    }
}
