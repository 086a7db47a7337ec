package com.evnelia.sketch.ardrawing.paint.cartoon.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.evnelia.sketch.ardrawing.paint.cartoon.MainActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.google.firebase.remoteconfig.StubRemoteConfigServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetwork
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The splash goes to home when the remote config routes there; home shows its buttons and the
 * update prompt of version_info, once per target version.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {

    @After
    fun tearDown() {
        StubRemoteConfigServer.file = null
        stopKoin()
    }

    /** A copy of the shipped remote config that routes the splash to home, with an update out. */
    private fun configRoutingHome() {
        val json = JSONObject(File("src/main/assets/remote_config.json").readText())
        json.put("location_check_internet_draw_cartoon", "home")
        json.put("version_info", JSONObject().put("last_version", 1000).put("new_feature", "Brushes").put("force_update", false))
        val file = File.createTempFile("remote_config", ".json")
        file.deleteOnExit()
        file.writeText(json.toString())
        StubRemoteConfigServer.file = file
    }

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }

    private fun start(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        controller.start().postCreate(null).resume().visible()
        settle()
        val activity = controller.get()
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        for (callback in shadowOf(manager).networkCallbacks) callback.onAvailable(ShadowNetwork.newInstance(1))
        settle()
        return activity
    }

    private fun home(activity: MainActivity): HomeFragment {
        val destination = activity.navController!!.currentDestination!!.id
        assertEquals("homeFragment", activity.resources.getResourceEntryName(destination))
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        return host.childFragmentManager.primaryNavigationFragment as HomeFragment
    }

    @Test
    fun splashGoesHomeWhichShowsItsButtonsAndTheUpdatePrompt() {
        configRoutingHome()
        val home = home(start())
        assertEquals(View.VISIBLE, home.binding.buttonSketch.visibility)
        assertEquals(View.VISIBLE, home.binding.buttonArtwork.visibility)
        assertEquals(View.VISIBLE, home.binding.buttonSettings.visibility)
        // show_import_home is true in the shipped config
        assertEquals(View.VISIBLE, home.binding.buttonImport.visibility)
        // not premium: no premium badge
        assertEquals(View.GONE, home.binding.buttonPremiumActivated.visibility)
        // banner_home is enabled, so the banner slot shows an AdMob banner and the native slot hides.
        assertTrue(home.binding.banner.getChildAt(0) is com.google.android.gms.ads.AdView)
        assertEquals(View.GONE, home.binding.nativeAdView.visibility)
        // native_home_2 loads in the background, then shows in its slot.
        assertEquals(View.VISIBLE, home.binding.nativeAdsRecommend.visibility)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Brushes", shadowOf(dialog).message.toString())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("update_info", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("show_update_app_1000", true))
        val sharePref = RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
        assertFalse(sharePref.getBoolean("KEY_IS_FIRST_TIME_HOME", true))
    }

    @Test
    fun theUpdatePromptIsNotShownAgainForAVersionAlreadyPrompted() {
        configRoutingHome()
        RuntimeEnvironment.getApplication().getSharedPreferences("update_info", Context.MODE_PRIVATE).edit()
            .putBoolean("show_update_app_1000", false).commit()
        home(start())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
