/*
 * Drives the app from a cold start under Robolectric through its own language and onboarding
 * screens and through the module's language and onboarding screens, checking which destination
 * each path ends on. Every test starts the activity through startAppOnline, pumps the main Looper
 * with settle after each step, takes the shown screen as the nav host's primary navigation
 * fragment and clicks its views directly. The module tests call serve before start to swap in
 * their own switches. tearDown clears the served file and stops Koin, so the next test starts with
 * neither left over.
 */
package onboarding

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.startAppOnline
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.SettingsFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.language.SettingLanguageFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.onboarding.OnboardingFragment
import com.google.firebase.remoteconfig.StubRemoteConfigServer
import com.norridor.ui.fragment.language.CommonLanguageFragment
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import com.norridor.ui.fragment.onboarding_v2.CommonOnboardingV2Fragment
import com.norridor.ui.fragment.onboarding_v3.CommonOnboardingV3Fragment
import onboarding2.CommonOnBoardingModuleFragmentArgs
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/** The language screen, the app's onboarding and the language/onboarding module, from the start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingFlowTest {

    @After
    fun tearDown() {
        StubRemoteConfigServer.file = null
        stopKoin()
    }

    /**
     * Advances the main Looper's clock one second at a time, twenty times, running whatever falls
     * due, so a task posted with a 5 s delay runs in the fifth round.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }

    /** Starts the app, with the network up, and lets the splash route on. */
    private fun start(): MainActivity = startAppOnline(::settle)

    /**
     * The nav host's child fragment manager holds the destinations, and its primary navigation
     * fragment is the one shown; either !! fails the test before the nav host or a destination
     * exists.
     */
    private fun screen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * A list that was never laid out has no view holders, so findViewHolderForAdapterPosition
     * would give null and the !! would fail; measuring and laying it out at 1080x1920 by hand
     * binds the rows that fit in that height.
     */
    private fun tapRow(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aSubmittedLanguageIsSavedAndAppliedAtTheNextStart() {
        val activity = start()
        activity.navController!!.navigate(R.id.settingsFragment)
        settle()
        (screen(activity) as SettingsFragment).binding.buttonLanguage.performClick()
        settle()
        val language = screen(activity) as SettingLanguageFragment
        assertTrue(language.binding.toolbarFromOnboard.isShown)
        tapRow(language.binding.recyclerViewLanguage, 1)
        assertTrue(language.binding.buttonSubmit.isShown)
        language.binding.buttonSubmit.performClick()
        settle()
        val saved = activity.getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE)
        assertEquals("es", saved.getString("pref_language_code", null))
        assertEquals(R.id.homeFragment, activity.navController!!.currentDestination!!.id)
        val next = start()
        assertEquals("es", next.resources.configuration.locales[0].language)
        // Done without tapping a row keeps the saved language.
        next.navController!!.navigate(R.id.settingsFragment)
        settle()
        (screen(next) as SettingsFragment).binding.buttonLanguage.performClick()
        settle()
        (screen(next) as SettingLanguageFragment).binding.buttonSubmit.performClick()
        settle()
        assertEquals("es", saved.getString("pref_language_code", null))
    }

    @Test
    fun swipingThroughTheOnboardingEndsOnHome() {
        val activity = start()
        val onboarding = screen(activity) as OnboardingFragment
        val pager = onboarding.binding.viewPager
        // Half-way to the second page, the transformer has faded the page coming in.
        pager.beginFakeDrag()
        // A negative offset moves the content left, toward the next page; half the width leaves
        // both pages partly in view.
        pager.fakeDragBy(-pager.width / 2f)
        val pages = pager.getChildAt(0) as RecyclerView
        // A page at full alpha 1 or hidden at 0 falls outside this range, so only a page part-way
        // through the fade passes.
        assertTrue((0 until pages.childCount).any { pages.getChildAt(it).alpha in 0.1f..0.9f })
        pager.endFakeDrag()
        settle()
        // One tap per page is enough to pass the last page from page 0, whichever page the ended
        // drag settled on.
        repeat(pager.adapter!!.itemCount) {
            onboarding.binding.buttonNext2.performClick()
            settle()
        }
        assertEquals(R.id.homeFragment, activity.navController!!.currentDestination!!.id)
    }

    /** Serves the shipped remote config with [commonEnableConfig] as the module's switches. */
    private fun serve(commonEnableConfig: JSONObject) {
        // The asset path is read relative to the working directory; put replaces any
        // common_enable_config the asset holds with the given object.
        val json = JSONObject(File("src/main/assets/remote_config.json").readText()).put("common_enable_config", commonEnableConfig)
        StubRemoteConfigServer.file = File.createTempFile("remote_config", ".json").apply { deleteOnExit(); writeText(json.toString()) }
    }

    /**
     * put changes this object in place, as the tests' moduleOn.put calls do; JUnit makes a new
     * test instance for each test, so no test sees another's additions.
     */
    private val moduleOn = JSONObject().put("language", true).put("onboarding", true)

    @Test
    fun theModuleRunsFromTheSplashWithItsConfig() {
        serve(moduleOn.put("config_onboarding", JSONObject().put("time_swipe_page", 5)))
        val activity = start()
        val language = screen(activity) as CommonLanguageFragment
        val list = language.binding!!.rvLanguage
        assertEquals(6, list.adapter!!.itemCount)
        tapRow(list, 1)
        assertEquals(View.VISIBLE, language.binding!!.btnNext.visibility)
        language.binding!!.btnNext.performClick()
        settle()
        val onboarding = screen(activity) as CommonOnboardingV2Fragment
        assertEquals(3, onboarding.binding.viewPager.adapter!!.itemCount)
        onboarding.binding.btnNextModule.performClick()
        settle()
        assertEquals(R.id.homeFragment, activity.navController!!.currentDestination!!.id)
    }

    @Test
    fun theModulePagesRunThroughTheirPageCallback() {
        serve(moduleOn)
        val activity = start()
        // The first screen's arguments are parsed with CommonOnBoardingModuleFragmentArgs and the
        // config is passed on under the same key, so the module fragment gets the same config as
        // that screen.
        val config = CommonOnBoardingModuleFragmentArgs.fromBundle(screen(activity).requireArguments()).onboardingConfig
        activity.navController!!.navigate(R.id.commonOnBoardingModuleFragment, bundleOf("onboardingConfig" to config))
        settle()
        val module = screen(activity) as CommonOnBoardingModuleFragment
        val binding = module.binding
        // The full-screen native page goes in before the last page.
        assertEquals(listOf("image", "image", "advertisement", "image"), module.onboardingItems.map { it.type })
        assertEquals("Next", binding.btnNextModule.text.toString())
        // Items are image, image, advertisement, image: this tap reaches page 1, where the Lottie
        // animation shows, the next reaches the ad page, the common button then reaches page 3,
        // and the last tap leaves for home.
        binding.btnNextModule.performClick()
        settle()
        assertEquals(View.VISIBLE, binding.lottieAnim.visibility)
        binding.btnNextModule.performClick()
        settle()
        // The ad page swaps the module's button for the common one, which goes on.
        assertEquals(View.GONE, binding.btnNextModule.visibility)
        binding.commonNextButton.performClick()
        settle()
        assertEquals(View.GONE, binding.commonNextButton.visibility)
        assertEquals("Get started", binding.btnNextModule.text.toString())
        // The tracker's last three pages are the ones passed through after page 0; the cast fails
        // if nativeAdLazy holds anything but an ai.OnboardingViewModel.
        assertEquals(listOf("image", "advertisement", "image"), (module.nativeAdLazy.value as ai.OnboardingViewModel).tracker.pages.takeLast(3))
        binding.btnNextModule.performClick()
        settle()
        assertEquals(R.id.homeFragment, activity.navController!!.currentDestination!!.id)
    }

    @Test
    fun theV3OnboardingAdvancesByItselfAndHoldsTheLastPage() {
        serve(moduleOn.put("config_onboarding", JSONObject().put("time_swipe_page", 1)))
        val activity = start()
        activity.navController!!.navigate(R.id.commonOnboardingV3Fragment)
        settle()
        val pager = (screen(activity) as CommonOnboardingV3Fragment).binding!!.viewPager
        // Four pages: from index 0, three one-second advances reach index 3 after about 3 of
        // settle's 20 seconds.
        assertEquals(4, pager.adapter!!.itemCount)
        // A page a second: the last page is reached within the settling, and it can't be swiped.
        assertEquals(3, pager.currentItem)
        assertFalse(pager.isUserInputEnabled)
    }
}
