/*
 * Launches MainActivity through its full lifecycle under native graphics and checks what a user
 * sees at start. The checks cover the screen reached after the splash, the no-internet overlay,
 * the first-start preferences and saved language, the onboarding page count with one ad item
 * disabled, and the settings consent button. Network changes are delivered to the callbacks the
 * app registered. Simulated time advances in one-second steps. tearDown resets the ad manager, the
 * stub config file and Koin after each test.
 */
package com.evnelia.sketch.ardrawing.paint.cartoon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import app.ads2.AdManager
import org.junit.After
import org.robolectric.RuntimeEnvironment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.SettingsFragment
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.onboarding.OnboardingFragment
import com.google.firebase.remoteconfig.StubRemoteConfigServer
import onboard.OnboardPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the app as Android would (MainApplication, then the launcher MainActivity), lets the
 * main looper run until the screen settles, prints each navigation destination reached and
 * saves a PNG of the screen it ends on (target/screens/).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @After
    fun tearDown() {
        // Cleared so that a config served in one test does not reach the next.
        StubRemoteConfigServer.file = null
        // The ad manager is process-wide: one left from a test would answer the next test's splash.
        AdManager.instance = null
        // Koin's global context must be stopped before the next test's application starts it
        // again.
        stopKoin()
    }

    private fun settle() {
        // Twenty steps of one second each give 20 s of simulated main-looper time per call.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        }
    }

    private fun start(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        // The listener is added right after create, before start and resume, so the destinations
        // reached during the rest of startup are printed.
        activity.navController!!.addOnDestinationChangedListener { _, destination, _ ->
            println("destination: " + activity.resources.getResourceEntryName(destination.id))
        }
        controller.start().postCreate(null).resume().visible()
        settle()
        return activity
    }

    /** The device's connection comes up or goes away, as the system tells registered callbacks. */
    private fun connectivity(activity: MainActivity, connected: Boolean) {
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        // Each callback the app registered with ConnectivityManager gets the same network object,
        // the way the system would announce it.
        for (callback in shadowOf(manager).networkCallbacks) {
            val network = ShadowNetwork.newInstance(1)
            if (connected) callback.onAvailable(network) else callback.onLost(network)
        }
        // Settling afterwards lets the UI updates posted by the callbacks run.
        settle()
    }

    private fun save(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        // createBitmap rejects a zero width or height, so the decor view must already be laid out,
        // which start ensures by calling visible.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // With GraphicsMode NATIVE the canvas draws real pixels, so the PNG shows the actual
        // screen.
        root.draw(Canvas(bitmap))
        // The path is relative to the test run's working directory.
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: " + file.path)
    }

    @Test
    fun startsAndLeavesTheSplash() {
        val activity = start()
        connectivity(activity, true)
        // Entry names are compared instead of ids, so a failure message names both destinations.
        val destination = activity.navController!!.currentDestination!!.id
        save(activity, "start")
        // The shipped config says "intro": after the splash ad the app goes on to onboarding.
        assertEquals(
            activity.resources.getResourceEntryName(R.id.onboardingFragment),
            activity.resources.getResourceEntryName(destination)
        )
    }

    @Test
    fun showsTheNoInternetOverlayWhileTheConnectionIsLost() {
        val activity = start()
        // The overlay view is fetched before the loss, so the same view is checked in both states.
        val overlay = activity.binding!!.layoutNoInternet.root
        connectivity(activity, false)
        save(activity, "no-internet")
        assertEquals(View.VISIBLE, overlay.visibility)
        connectivity(activity, true)
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun firstStartIsRecordedAndTheSavedLanguageApplied() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the language is on disk before the app starts and reads
        // it.
        app.getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("pref_language_code", "fr").commit()
        val activity = start()
        val prefs = app.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
        // A first start clears KEY_IS_FIRST_TIME_USING, sets KEY_POSITION to ftu and records a
        // nonzero install time.
        assertFalse(prefs.getBoolean("KEY_IS_FIRST_TIME_USING", true))
        assertEquals("ftu", prefs.getString("KEY_POSITION", null))
        assertTrue(prefs.getLong("KEY_INSTALL_TIME", 0) > 0)
        assertEquals("fr", activity.resources.configuration.locales[0].language)
    }

    private fun onboarding(activity: MainActivity): OnboardingFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // The nav host's primary navigation fragment is the current destination's fragment, and
        // the cast fails if another screen is showing.
        return host.childFragmentManager.primaryNavigationFragment as OnboardingFragment
    }

    @Test
    fun theFullScreenNativePageIsLeftOutWhenItsAdIsDisabled() {
        val shipped = File("src/main/assets/remote_config.json").readText()
        val config = File.createTempFile("remote_config", ".json")
        // The replacement depends on the shipped file's exact text and spacing. If that text does
        // not match, nothing changes and the page count check fails.
        config.writeText(shipped.replace(
            "\"native_onboard_full\": {\"unit\": \"native_admob\", \"enable\": true}",
            "\"native_onboard_full\": {\"unit\": \"native_admob\", \"enable\": false}"
        ))
        StubRemoteConfigServer.file = config
        val activity = start()
        connectivity(activity, true)
        // The adapter must hold one page fewer than OnboardPage defines.
        assertEquals(OnboardPage.entries.size - 1, onboarding(activity).pagerAdapter!!.itemCount)
    }

    @Test
    fun settingsPrivacyOptionsRefreshTheConsentInformation() {
        val activity = start()
        connectivity(activity, true)
        activity.navController!!.navigate(R.id.settingsFragment)
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        // is_show_cmp is off in the shipped config, so the button stays hidden.
        assertEquals(View.GONE, settings.binding.buttonCmp.visibility)
        // Earlier logs are cleared, so only the output of the click is searched.
        ShadowLog.clear()
        // performClick runs the listener even on a GONE view, so the handler is exercised even
        // though a user could not reach it.
        settings.binding.buttonCmp.performClick()
        settle()
        assertTrue(ShadowLog.getLogs().any { it.msg == "consent info updated: not required" })
    }
}
